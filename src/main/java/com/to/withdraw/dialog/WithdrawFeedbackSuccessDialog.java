/*
 * Tells the user that the feedback was sent, and closes the page that showed it when the dialog
 * goes away.
 */
package com.to.withdraw.dialog;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

/**
 * The feedback was sent; OK leaves the feedback page.
 */
public class WithdrawFeedbackSuccessDialog extends MessageDialog {

    public static void showSuccess(FragmentManager fragmentManager) {
        new WithdrawFeedbackSuccessDialog().show(fragmentManager);
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.to_wd_feedback_success);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (activity != null) {
            activity.finish();
        }
    }
}
