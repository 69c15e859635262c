/*
 * Builds the header of the withdraw screen, which shows the user's coin balance converted by
 * ToWithdrawManager.coinRate, an exchange-rate hint, a back button and a "more" popup menu.
 * onViewCreated binds the views, draws the balance once through updateCoins and registers a local
 * receiver that calls updateCoins again on each "action_wd_apply_success" broadcast; onDestroy
 * unregisters it. A single onClick serves both the header views and the popup rows, dispatching on
 * view id, and most popup actions dismiss the popup afterwards. On debuggable builds the popup
 * gets extra rows, and a six-tap gesture on the title opens DebugActivity.
 */
package com.to.withdraw.activity.main.head;

import app.config2.ConfigManager;
import app.core.user.UserInfoManager;
import app.withdraw.manager.ToWithdrawManager;
import app.sdk.withdraw.util.CoinFormatter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.activity.ToWebViewActivity;
import com.device.base.common.ScreenUtils;
import com.device.base.common.ToastUtils;
import com.device.base.common.MachineUtils;
import com.device.base.common.StatusBarUtils;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.EventReport;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.activity.BaseWithdrawFragment;
import com.to.withdraw.activity.ToWithdrawFeedbackActivity;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.activity.ToWithdrawRecordListActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;
import com.to.withdraw.debug.DebugActivity;
import com.to.withdraw.dialog.RewardCoinsDialog;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawHeadFragment extends BaseWithdrawFragment implements
        View.OnClickListener {

    /**
     * Null until onViewCreated binds it; updateCoins checks this before writing, so an early
     * broadcast does nothing.
     */
    private TextView mTvMineCoinsCount;
    private TextView mTvAbout;
    private ImageView mIvMore;
    /**
     * Built lazily on the first showMore call and reused afterwards, so row visibility and
     * listeners are set only once.
     */
    private PopupWindow mPopupWindow;

    /**
     * Created in onViewCreated and registered with the activity's LocalBroadcastManager, so only
     * in-process broadcasts reach it.
     */
    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_head, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager.getInstance needs a context, so the unregister is skipped when the
        // fragment no longer has an activity.
        if (getActivity() != null) {
            //注销广播
            //noinspection ConstantConditions
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        View titleRoot = view.findViewById(R.id.fl_title);
        StatusBarUtils.fitTitleBar(view.getContext(), titleRoot);
        // Must be assigned before initDebug runs, because initDebug attaches the tap listener to
        // this view.
        mTvTitle = view.findViewById(R.id.tv_title);

        mIvMore = view.findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        TextView tvMineCoins = view.findViewById(R.id.tv_mine_coins);
        String defaultCoinText = ToWithdrawManager.getDefaultCoinText();
        // The coin name from ToWithdrawManager fills the placeholder in the "mine coins" label.
        tvMineCoins.setText(getString(R.string.to_wd_mine_coins, defaultCoinText));
        mTvMineCoinsCount = view.findViewById(R.id.tv_mine_coins_count);
        Drawable coinDrawable = ToWithdrawManager.getCoinDrawable();
        if (coinDrawable != null) {
            // Compound drawables are not drawn without explicit bounds; here the icon is a 20 dp
            // square placed left of the count.
            coinDrawable.setBounds(0, 0, ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(20.0F));
            mTvMineCoinsCount.setCompoundDrawables(coinDrawable, null, null, null);
        }
        TextView tvExchange = view.findViewById(R.id.tv_exchange);
        // The rate is shown with no decimals: "%.0f" rounds half up, so a rate of 1.5 prints as
        // "2".
        tvExchange.setText(getString(R.string.to_wd_coins_to_rmb_tips, String
                .format("%.0f", ToWithdrawManager.coinRate), defaultCoinText));
        mTvAbout = view.findViewById(R.id.tv_mine_coins_about);
        // Draws the balance once right away; the receiver below handles later changes.
        updateCoins();
        // Each "action_wd_apply_success" broadcast redraws the balance through the same
        // updateCoins path.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateCoins();
            }
        };
        //noinspection ConstantConditions
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mReceiver, new IntentFilter("action_wd_apply_success"));
        initDebug();
    }

    /**
     * Time of the previous title tap in milliseconds; it starts at 0, so the first tap always
     * resets the counter to 1.
     */
    private long mLastTitleClickTime;
    /**
     * Counts title taps that are each under 500 ms apart.
     */
    private int mTitleClickCounter;
    private TextView mTvTitle;

    /**
     * On debuggable builds, six quick taps on the title open the debug page.
     */
    private void initDebug() {
        // On non-debuggable builds the title gets no listener at all.
        boolean debuggable = MachineUtils.isDebuggable(getContext());
        if (debuggable) {
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long clickTime = System.currentTimeMillis();
                    // Taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 1 through 6 and open
                    // the debug page on the sixth. A gap of 500 ms or more resets the count to 1.
                    if (clickTime - mLastTitleClickTime < 500) {
                        mTitleClickCounter++;
                    } else {
                        mTitleClickCounter = 1;
                    }
                    mLastTitleClickTime = clickTime;
                    // Only the exact value 6 triggers, so a seventh quick tap counts 7 and does
                    // not open the page again; a pause is needed first.
                    if (mTitleClickCounter == 6) {
                        DebugActivity.startSelf(requireActivity());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Header views and popup rows share this handler, because showMore registers this fragment as
     * the listener for each row.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_detail) {
            // The record list needs a logged-in user; otherwise a toast is shown and the login
            // screen opens instead.
            if (UserInfoManager.getInstance().isLoggedIn()) {
                ToWithdrawRecordListActivity.startSelf(getActivity());
            } else {
                ToastUtils.show(R.string.to_wd_toast_login);
                ToWithdrawLoginActivity.startSelf(getActivity());
            }
            dismissMore();
            // The dot event is reported on every detail tap, logged in or not, and no callback is
            // passed.
            EventReport eventReport = new EventReport.Builder()
                    .setEventId("1000000004")
                    .build();
            SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(),
                    eventReport,
                    null);
        } else if (id == R.id.iv_more) {
            // Opening the menu does not dismiss anything; showMore reuses the same popup.
            showMore();
        } else if (id == R.id.tv_feedback) {
            ToWithdrawFeedbackActivity.startSelf(getActivity());
            dismissMore();
        } else if (id == R.id.tv_user_agreement) {
            openWebView(AppStatementHelper.getUserAgreementUrl(),
                    getString(R.string.to_wd_user_agreement));
            dismissMore();
        } else if (id == R.id.tv_privacy_policy) {
            openWebView(AppStatementHelper.getPrivacyPolicyUrl(),
                    getString(R.string.to_wd_privacy_policy));
            dismissMore();
        } else if (id == R.id.tv_unbind_user) {
            // The unbind, check-in update and reward rows are made visible only on debuggable
            // builds.
            doUnbindUser();
            dismissMore();
        } else if (id == R.id.tv_update_check_in) {
            doUpdateCheckIn();
            dismissMore();
        } else if (id == R.id.tv_reward_coins) {
            // The reward dialog is shown through the FragmentManager this fragment is attached to.
            RewardCoinsDialog.show(getFragmentManager());
            dismissMore();
        }
        // Runs for every click, whether or not an id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks the server to remove the user binding; the only feedback is a success or failure toast.
     */
    private void doUnbindUser() {
        SdkApiClient.deleteBindUser(new ResultCallback<String>() {
            @Override
            public void onSuccess(int httpCode, String data) {
                ToastUtils.show("解绑用户成功!");
            }

            @Override
            public void onFailure(int httpCode, String message) {
                ToastUtils.show("解绑用户失败 ：" + message);
            }
        });
    }

    /**
     * On success, calls updateUserInfo on each WithdrawCoinsFragment held directly by the
     * activity's support FragmentManager. Child fragments nested inside other fragments are not
     * searched.
     */
    private void doUpdateCheckIn() {
        SdkApiClient.doUpdateCheckIn(new ResultCallback<String>() {
            @Override
            public void onSuccess(int httpCode, String data) {
                ToastUtils.show("更新签到成功!");
                // The callback can arrive after the fragment has been detached; in that case
                // getActivity is null and the refresh is skipped.
                if (getActivity() != null) {
                    //noinspection ConstantConditions
                    List<Fragment> fragments = getActivity()
                            .getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof WithdrawCoinsFragment) {
                            ((WithdrawCoinsFragment) fragment).updateUserInfo();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, String message) {
                ToastUtils.show("更新签到失败 ：" + message);
            }
        });
    }

    /**
     * Opens the url in ToWebViewActivity with the given page title.
     */
    private void openWebView(String url, String title) {
        ToWebViewActivity.start(getActivity(), url, title,
                true);
    }

    /**
     * On first use, inflates the menu. Detail and feedback are always active; agreement and
     * privacy rows are shown only when a withdraw config exists and their URL is non-empty; debug
     * rows appear only on debuggable builds. Because the popup is cached, these choices stay fixed
     * after the first build.
     */
    private void showMore() {
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.to_layout_more, null);
            contentView.findViewById(R.id.tv_detail).setOnClickListener(this);
            contentView.findViewById(R.id.tv_feedback).setOnClickListener(this);
            if (ConfigManager.getWithdrawConfig() != null) {
                String userAgreementUrl = AppStatementHelper.getUserAgreementUrl();
                if (!TextUtils.isEmpty(userAgreementUrl)) {
                    TextView tvAgreement = contentView.findViewById(R.id.tv_user_agreement);
                    tvAgreement.setVisibility(View.VISIBLE);
                    tvAgreement.setOnClickListener(this);
                }
                String privacyPolicyUrl = AppStatementHelper.getPrivacyPolicyUrl();
                if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                    TextView tvPrivacy = contentView.findViewById(R.id.tv_privacy_policy);
                    tvPrivacy.setVisibility(View.VISIBLE);
                    tvPrivacy.setOnClickListener(this);
                }
            }
            if (MachineUtils.isDebuggable(getContext())) {
                TextView tvUnbind = contentView.findViewById(R.id.tv_unbind_user);
                tvUnbind.setVisibility(View.VISIBLE);
                tvUnbind.setOnClickListener(this);
                TextView tvUpdateCheckIn = contentView.findViewById(R.id.tv_update_check_in);
                tvUpdateCheckIn.setVisibility(View.VISIBLE);
                tvUpdateCheckIn.setOnClickListener(this);
                TextView tvRewardCoins = contentView.findViewById(R.id.tv_reward_coins);
                tvRewardCoins.setVisibility(View.VISIBLE);
                tvRewardCoins.setOnClickListener(this);
            }
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            // Elevation on PopupWindow exists only from API 21, so older devices show it without a
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPopupWindow.setElevation(18f);
            }
        }
        // The x offset is the icon width minus 100 dp, so a popup 100 dp wide ends at the icon's
        // right edge. The y offset is minus the icon height, which lifts the popup over the icon.
        // For example, at 3x density with a 48 px icon, the x offset is 48 - 300 = -252 px.
        mPopupWindow.showAsDropDown(mIvMore, -ScreenUtils
                .dp2px(100.0F) + mIvMore.getWidth(), -mIvMore.getHeight());
    }

    private void dismissMore() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Closes the host activity; does nothing when the fragment is detached.
     */
    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Called from onViewCreated and from the receiver. It returns early while the fragment is not
     * added or before its views are bound.
     */
    public void updateCoins() {
        if (!isAdded() || mTvMineCoinsCount == null || mTvAbout == null) {
            return;
        }
        float coinCount = UserInfoManager.getInstance().getCoinCount();
        float coinRate = ToWithdrawManager.coinRate;
        //noinspection ConstantConditions
        String s = (10000F - coinRate == 0) ? "%.0f" : "%.2f";
        // This equals coinCount * coinRate / 10000; for example, 12345 coins at rate 100 gives
        // 12345 / 100 = 123.45. A rate of 0 makes the divisor Infinity, so the result is 0 and the
        // text reads "0.00".
        float number = coinCount / (10000F / coinRate);
        // ROUND_DOWN truncates to two places and never rounds up. For example, 123.459 is shown as
        // 123.45, so the balance is never shown above its value. The float's own digits are
        // truncated, not those of its wider double (123.45f is 123.4499969... as a double).
        mTvMineCoinsCount.setText(String.format(s, new BigDecimal(String.valueOf(number))
                .setScale(2, BigDecimal.ROUND_DOWN).floatValue()));
        // This line is built by CoinFormatter from a fresh read of the coin count and a fixed
        // 10000, independent of coinRate.
        mTvAbout.setText(getString(R.string.to_wd_about_rmb, CoinFormatter.toRmbText(UserInfoManager
                .getInstance().getCoinCount(), 10000)));
    }
}
