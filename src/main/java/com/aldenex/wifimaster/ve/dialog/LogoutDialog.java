/*
 * Its showDialog builds a LogoutDialog rather than its parent, which takes its layout, width,
 * gravity and animation unchanged from LogoutDialogFragment.
 */
package com.aldenex.wifimaster.ve.dialog;

import androidx.fragment.app.FragmentManager;

public class LogoutDialog extends LogoutDialogFragment {

    public static void showDialog(FragmentManager fragmentManager, AlertDialogFragment.Builder builder, AlertDialogFragment.ButtonCallback callback) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.setBuilder(builder);
        dialog.setListener(callback);
        dialog.show(fragmentManager);
    }
}
