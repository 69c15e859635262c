/*
 * Fills the red-packet header. It loads the withdrawal options and shows the first option's
 * amount, or a default of 100 when none arrive. It also shows the user's cash balance with a
 * progress bar. mConfigBean is set only by a successful, non-empty fetch, and onClick later checks
 * it against the balance.
 */
package com.to.withdraw2.activity.main;

import app.core.user.UserInfoManager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.device.base.common.ToastUtils;
import com.device.base.common.NumberUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;

public class RedPacketHeadFragment extends HeadFragment {
    @Override
    protected void initData() {
        final String sessionValue = UserInfoManager.getInstance().getSessionKey();
        SdkApiClient.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(), sessionValue,
                6, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(int code, String result) {
                        // The callback may arrive after the fragment has left its activity.
                        // Returning here keeps getString and the views from being used at that
                        // point.
                        if(getActivity() == null) {
                            return;
                        }
                        WithdrawConfigList configList = WithdrawConfigList.parse(result);
                        if(configList == null || configList.withdrawConfigs == null || configList.withdrawConfigs.isEmpty()) {
                            String amount = getString(R.string.to_wd_x_rmb, "100");
                            mTvAmount.setText(amount);
                            mTvAmount2.setText(amount);
                        } else {
                            // Only the first option is used, and its income becomes the amount
                            // that onClick compares with the balance.
                            mConfigBean = configList.withdrawConfigs.get(0);
                            String amount = getString(R.string.to_wd_x_rmb,
                                    mConfigBean.getIncome());
                            mTvAmount.setText(amount);
                            mTvAmount2.setText(amount);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        // A failure shows the error text as a toast, and the amount views keep
                        // whatever text they already had.
                        ToastUtils.show(error);
                    }
                });
    }

    @Override
    protected void updateBalance() {
        double balance = UserInfoManager.getInstance().getCashValue();
        mTvBalance.setText(getString(R.string.to_wd_x_rmb, String.valueOf(balance)));
        // Progress is the balance divided by 100, so a balance of 25.0 gives 0.25.
        mProgressView.setCurrentPercent((float) (balance / 100));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBanner.setImageResource(R.drawable.to_img_wd2_money_banner_hongbao);
        mTvFakeSuccess.setText(getString(R.string.to_wd2_fake_success, 123));
        mTvTitle.setText(R.string.to_wd2_red_packet_title);
        mTvType.setText(R.string.to_wd2_red_packet);
        mBtnWdNow.setText(R.string.to_wd2_exchange_now);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Until a fetch has stored an option there is nothing to compare against, so the click is
        // only tracked.
        if(mConfigBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        double currentValue = UserInfoManager.getInstance().getCashValue();
        // Income is a string parsed to a double. A cash value of 30.0 against an income of 50
        // shows the toast.
        if(currentValue < NumberUtils.parseDouble(mConfigBean.getIncome())) {
            ToastUtils.show("红包余额不足");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
