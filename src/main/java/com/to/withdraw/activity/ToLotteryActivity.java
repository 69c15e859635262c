/*
 * Shows the lottery check-in. onCreate fetches the activity config from SdkApiClient, keeps the
 * parsed LotteryActivityConfig, prints its fragment count, and only then puts
 * ToLotteryCheckInFragment into fl_check_in. updateLotteryProgress fetches again and redraws the
 * count, and getActivityConfig hands the kept config to whoever asks.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;

/**
 * The lottery check-in: the activity from the server, its seven days, and the fragments collected.
 */
public class ToLotteryActivity extends BaseWithdrawActivity {

    /**
     * Null until the first fetch parses; it is replaced only by a later successful parse.
     */
    private LotteryActivityConfig activityConfig;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToLotteryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_lottery);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SdkApiClient.getLotteryActivity(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                activityConfig = LotteryActivityConfig.parse(data);
                // A failed parse or a page that is closing stops here, so no check-in fragment is
                // added; failures are ignored and the page stays without content.
                if (activityConfig == null || isFinishing()) {
                    return;
                }
                showProgress();
                // Uses commitAllowingStateLoss because the answer can arrive after the state was
                // saved, when a plain commit would throw.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_check_in, new ToLotteryCheckInFragment()).commitAllowingStateLoss();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public LotteryActivityConfig getActivityConfig() {
        return activityConfig;
    }

    /** Fetches the fragments collected again. */
    public void updateLotteryProgress() {
        SdkApiClient.getLotteryActivity(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                LotteryActivityConfig config = LotteryActivityConfig.parse(data);
                // An answer that does not parse keeps the config and the count already shown.
                if (config != null) {
                    activityConfig = config;
                    showProgress();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showProgress() {
        ((TextView) findViewById(R.id.tv_progress)).setText(getString(R.string.to_lt_progress, activityConfig.getFragments()));
    }
}
