/*
 * Reuses AlertDialogFragment's Builder, callback and button handling, but shows a centered dialog
 * with its own layout, a centered animation and a width inset from the screen edges.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.lib.common.utils.DensityUtils;
import com.aldenex.wifimaster.R;

public class LogoutDialogFragment extends AlertDialogFragment {

    public static void showDialog(FragmentManager fragmentManager, AlertDialogFragment.Builder builder, AlertDialogFragment.ButtonCallback callback) {
        LogoutDialogFragment dialog = new LogoutDialogFragment();
        dialog.setBuilder(builder);
        dialog.setListener(callback);
        dialog.show(fragmentManager);
    }

    @Override
    public int getWidth() {
        // Leaves 60 dp of total margin; for example, if dp2px(60) returns 180 on a 1080-pixel-wide
        // screen, the width is 900 pixels.
        return DensityUtils.screenWidth - DensityUtils.dp2px(60.0F);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutRes() {
        // The inherited bindings require tv_title, tv_tips, tv_no and tv_yes in this layout too.
        return R.layout.dialog_logout;
    }
}
