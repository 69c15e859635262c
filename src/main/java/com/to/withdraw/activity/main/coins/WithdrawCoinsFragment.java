/*
 * Shows the coin page. The lottery button opens ToLotteryActivity. updateUserInfo runs when the
 * view is created and can be called again: it fetches the user, stores it in UserInfoManager, and
 * asks each WithdrawHeadFragment beside this fragment to redraw its coins.
 */
package com.to.withdraw.activity.main.coins;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.UserResponse;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawFragment;
import com.to.withdraw.activity.ToLotteryActivity;
import com.to.withdraw.activity.main.head.WithdrawHeadFragment;

import app.core.user.UserInfoManager;

/**
 * The coin page under its head: the way to the lottery check-in, and the user's coins kept fresh.
 */
public class WithdrawCoinsFragment extends BaseWithdrawFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_coins, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_lottery).setOnClickListener(v -> ToLotteryActivity.startSelf(requireActivity()));
        updateUserInfo();
    }

    /** Fetches the user and redraws the coins of the head. */
    public void updateUserInfo() {
        SdkApiClient.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                UserResponse user = UserResponse.parse(data);
                // Nothing is stored or redrawn when the answer does not parse, or when it arrives
                // after the fragment has left, at which point getParentFragmentManager could
                // throw.
                if (user == null || !isAdded()) {
                    return;
                }
                // Stored before the heads are told, so a head that reads the user from
                // UserInfoManager sees the new one.
                UserInfoManager.getInstance().setUserInfo(user);
                // Only fragments in the same manager as this one are reached; a head anywhere else
                // is not updated.
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof WithdrawHeadFragment) {
                        ((WithdrawHeadFragment) fragment).updateCoins();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
