/*
 * Shows the status of a submitted withdrawal as a three-step timeline and, once the order is
 * confirmed, switches to a completion panel. It is started through startSelf with a
 * WithdrawApplyResult and finishes at once without one. onCreate fills the step texts and starts
 * the line animations: the first line fills, then the second fills fully for automatic transfers
 * or halfway otherwise, and its end starts polling. Polling posts this Runnable on the progress
 * layout; run fetches the order and either shows the done panel or schedules another poll, only
 * for automatic transfers and up to the result's poll limit. Every finish sends a local exit
 * broadcast, and onDestroy removes a pending poll.
 */
package com.to.withdraw.activity;

import app.config2.ConfigManager;
import app.core.user.UserInfoManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.device.base.common.StatusBarUtils;
import com.device.base.common.StringFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.network2.EventReport;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawOrder;
import com.to.tosdk.R;
import com.to.withdraw.widget.AnimLineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Apply withdraw success activity
 */
public class ToWithdrawApplyDoneActivity extends BaseWithdrawActivity implements View.OnClickListener, Runnable {

    /**
     * Intent key for the parcelable result; startSelf writes it and onCreate reads it.
     */
    private static final String EXTRA_WD_APPLY_RESULT = "extra_wd_apply_result";

    /**
     * Formats times as month-day then 24-hour hour:minute:second, with US locale digits and
     * separators.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
    private WithdrawApplyResult mApplyResult;
    private ViewGroup mProgressLay;
    private TextView mTvApplyStatus;
    private TextView mTvApplyTime;
    private AnimLineView mLineView1;
    private ImageView mIvWxDealingStatus;
    private TextView mTvWxDealingStatus;
    private TextView mTvWxDealingTime;
    private AnimLineView mLineView2;
    private ImageView mIvWxSuccessStatus;
    private TextView mTvWxSuccessStatus;
    private TextView mTvWxSuccessTime;
    private ViewGroup mDoneLay;
    /**
     * Number of polls scheduled so far; compared with getMaxPollNum to stop polling.
     */
    private int mCurPollNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_apply_done);
        StatusBarUtils.setStatusBarColor(this, 0, findViewById(R.id.fl_title));

        Intent intent = getIntent();
        // Finishing and returning here keeps the later steps, which all read mApplyResult, from
        // running without it; the exit broadcast is still sent by finish.
        mApplyResult = intent.getParcelableExtra(EXTRA_WD_APPLY_RESULT);
        if (mApplyResult == null) {
            finish();
            return;
        }

        String wdCash = mApplyResult.getCashAmount();
        //进度
        mProgressLay = findViewById(R.id.rl_progress);
        mLineView1 = findViewById(R.id.v_line_1);
        mLineView2 = findViewById(R.id.v_line_2);
        //申请
        mTvApplyStatus = findViewById(R.id.tv_apply_status);
        mTvApplyStatus.setText(getString(R.string.to_wd_x_rmb_already_apply, wdCash));
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mTvApplyTime.setText(mDateFormat.format(new Date(mApplyResult.getApplyTime())));
        //微信处理
        mIvWxDealingStatus = findViewById(R.id.iv_wx_dealing_status);
        mTvWxDealingStatus = findViewById(R.id.tv_wx_dealing_status);
        mTvWxDealingTime = findViewById(R.id.tv_wx_dealing_time);
        // The processing step shows the apply time too, since it starts when the request is made.
        mTvWxDealingTime.setText(mDateFormat.format(new Date(mApplyResult.getApplyTime())));
        mIvWxSuccessStatus = findViewById(R.id.iv_wx_success_status);
        mTvWxSuccessStatus = findViewById(R.id.tv_wx_success_status);
        // Uses the remote tip when the config has a non-empty one, otherwise the local string; it
        // is shown only for transfers that are not automatic.
        String remoteTips = "";
        if (ConfigManager.getWithdrawConfig() != null
                && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().withdrawTransferTips)) {
            remoteTips = ConfigManager.getWithdrawConfig().withdrawTransferTips;
        } else {
            remoteTips = getString(R.string.to_wd_transfer_tips);
        }
        mTvWxSuccessStatus.setText(mApplyResult.isAutoTransfer()
                ? getString(R.string.to_wd_wx_deal_success)
                : remoteTips);
        mTvWxSuccessTime = findViewById(R.id.tv_wx_success_time);
        //完成
        mDoneLay = findViewById(R.id.ll_done);
        TextView tvCashAmount = findViewById(R.id.tv_cash_amount);
        tvCashAmount.setText(StringFormatUtils.fromHtmlCompat(getString(R.string.to_wd_congratulation_done, wdCash)));
        TextView tvTransferTips = findViewById(R.id.tv_transfer_tips);
        // The done panel's tip is replaced only when the config has one; otherwise the layout text
        // stays.
        if (ConfigManager.getWithdrawConfig() != null
                && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().withdrawTransferTips)) {
            tvTransferTips.setText(ConfigManager.getWithdrawConfig().withdrawTransferTips);
        }
        //返回
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        //继续赚钱
        View continueEarnView = findViewById(R.id.btn_continue_earn);
        continueEarnView.setOnClickListener(this);

        // Starts the animation chain that ends in the first poll; all step views must already be
        // found, as the listeners use them.
        startProgressAnim();
        EventReport dotReport = new EventReport.Builder().setEventId("1000000009").build();
        SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(), dotReport, null);
    }

    /**
     * Schedules the next run unless the transfer is not automatic or the count has reached the
     * limit. The first poll waits 1000 ms and later ones 3000 ms; with a limit of 3, polls run 1 s
     * after the line animation, then 3 s after each non-success reply, and a fourth call schedules
     * nothing.
     */
    private void refreshWdStatus() {
        if (mApplyResult != null && mApplyResult.isAutoTransfer() && mCurPollNum < mApplyResult.getMaxPollNum()) {
            long delay = 3000;
            mCurPollNum++;
            if (mCurPollNum == 1) {
                delay = 1000;
            }
            // Posting on a view lets onDestroy cancel it by removing this same Runnable.
            mProgressLay.postDelayed(this, delay);
        }
    }

    /**
     * Entry point: the result goes into the intent extras under the key onCreate reads.
     */
    public static void startSelf(Activity activity, WithdrawApplyResult result) {
        Intent intent = new Intent(activity, ToWithdrawApplyDoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_WD_APPLY_RESULT, result);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_continue_earn) {
            // finish only closes the page later, so the report below is still sent.
            finish();
            EventReport dotReport = new EventReport.Builder().setEventId("1000000015").build();
            SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(), dotReport, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every call, including the early one in onCreate, sends the exit action after the base close.
     */
    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent("action_wd_exit");
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A poll still waiting ends with the page.
        if (mProgressLay != null) {
            mProgressLay.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // A non-success or unparsable order schedules the next poll through refreshWdStatus, which
        // keeps the count limit; a failed request schedules nothing more.
        SdkApiClient.getWithdrawOrder(mApplyResult.getOrderId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                WithdrawOrder order = WithdrawOrder.parse(response);
                if (order != null && order.isOrderSuccess()) {
                    // The finish time fills the last step before the panel switch.
                    mTvWxSuccessTime.setText(mDateFormat.format(new Date(order.getFinishedTime())));
                    showApplyDoneLay();
                } else {
                    refreshWdStatus();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Stops the loading spin and marks step three done. After 500 ms it fades the progress layout
     * out over 250 ms and then the done panel in over 450 ms, about 1.2 s in all.
     */
    private void showApplyDoneLay() {
        mIvWxSuccessStatus.clearAnimation();
        mIvWxSuccessStatus.setImageResource(R.drawable.to_ic_wd_step_3_done);
        mTvWxSuccessStatus.setTextColor(0xFF333333);
        mTvWxSuccessTime.setTextColor(0xFF333333);
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(mProgressLay, "alpha", 1F, 0f);
        progressAnim.setDuration(250);
        ObjectAnimator doneAnim = ObjectAnimator.ofFloat(mDoneLay, "alpha", 0F, 1f);
        doneAnim.setDuration(450);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(progressAnim, doneAnim);
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    /**
     * Chain: line one fills to 1; its end marks step two done and animates line two, whose end
     * starts polling and, for automatic transfers, the spinner.
     */
    private void startProgressAnim() {
        AnimatorListenerAdapter lineViewLis1 = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIvWxDealingStatus.setImageResource(R.drawable.to_ic_wd_step_2_done);
                mTvWxDealingStatus.setTextColor(0xFF333333);
                // Line two fills to 1 for automatic transfers and to 0.5 otherwise.
                mLineView2.animateTo(mApplyResult.isAutoTransfer() ? 1F : 0.5F, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshWdStatus();
                        if (mApplyResult.isAutoTransfer()) {
                            startLoadingAnim();
                        }
                    }
                });
            }
        };
        mLineView1.animateTo(1F, lineViewLis1);
    }

    /**
     * Spins the last step's icon about its centre, one linear turn per 1000 ms without end, until
     * showApplyDoneLay clears it.
     */
    private void startLoadingAnim() {
        mIvWxSuccessStatus.setImageResource(R.drawable.to_ic_wd_step_loading);
        RotateAnimation anim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(RotateAnimation.INFINITE);
        mIvWxSuccessStatus.startAnimation(anim);
    }
}
