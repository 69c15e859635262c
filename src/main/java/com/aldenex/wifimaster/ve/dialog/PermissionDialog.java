/*
 * Shows a centered, full-width dialog that asks the user to open PermissionActivity. It sends one
 * statistics event when it appears, and one more saying whether the user took the action or
 * dismissed it another way.
 */
package com.aldenex.wifimaster.ve.dialog;

import app.sdk.umeng.StatEvent;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.PermissionActivity;

public class PermissionDialog extends BaseDialogFragment {

    public static void show(AppCompatActivity activity) {
        PermissionDialog dialog = new PermissionDialog();
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "permission_dialog")
                .commitAllowingStateLoss();
    }

    /**
     * Set before dismissal in onActionClick, so onDismiss can tell an accepted dialog from an
     * abandoned one.
     */
    private boolean actionClicked = false;

    @OnClick({R.id.tv_action})
    public void onActionClick() {
        actionClicked = true;
        PermissionActivity.startSelf(getActivity());
        dismissAllowingStateLoss();
        StatEvent.create("click_permission_detain_open").send();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal without a prior action click counts as abandoning.
        if (!actionClicked) {
            StatEvent.create("click_permission_detain_abandon").send();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Sent each time the views are built.
        StatEvent.create("permission_detain_show").send();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return -1;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_permission_guide;
    }
}
