/*
 * Shows the user's coin count from UserInfoManager in a plain AlertDialog with one button.
 */
package com.to.withdraw.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.core.user.UserInfoManager;

/**
 * Debug: the user's coins.
 */
public class RewardCoinsDialog extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        new RewardCoinsDialog().show(fragmentManager, "RewardCoinsDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The count is read once, when the dialog is built, and is not refreshed while it shows.
        // The button has no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.to_wd_reward_coins, UserInfoManager.getInstance().getCoinCount()))
                .setPositiveButton(R.string.got_it, null).create();
    }
}
