/*
 * Shows how many fragments a check-in won, using MessageDialog's one-message layout.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

/**
 * The prize of a check-in.
 */
public class LotteryPrizeDialog extends MessageDialog {

    private static final String ARG_FRAGMENTS = "fragments";

    /** The prize may be null: a check-in without a prize. */
    public static void showPrizeDialog(FragmentManager fragmentManager, LotteryPrizeConfigBean prize) {
        LotteryPrizeDialog dialog = new LotteryPrizeDialog();
        Bundle args = new Bundle();
        // The count travels in the arguments, so a recreated dialog still has it; a null prize
        // shows 0.
        args.putInt(ARG_FRAGMENTS, prize == null ? 0 : prize.getFragmentCount());
        dialog.setArguments(args);
        dialog.show(fragmentManager);
    }

    @Override
    protected CharSequence getMessage() {
        // Read when MessageDialog builds the view.
        return getString(R.string.to_lt_prize, requireArguments().getInt(ARG_FRAGMENTS));
    }
}
