/*
 * Shows a login screen that starts a WeChat authorization request and closes itself when a local
 * broadcast with action "action_wx_login" arrives. On creation it reports an event, registers that
 * receiver and registers with the IWXAPI client using the app id and key cached in SdkSession,
 * fetching them from the server config first when either is missing. The login button sends a
 * request only if registration produced a client and the app is installed. This class does not
 * read the authorization response itself; it only finishes on the broadcast. The agreement and
 * privacy links under the button open in ToWebViewActivity.
 */
package com.to.withdraw.activity;

import app.config.ActivityStackManager;
import app.config.util.SdkSession;
import app.core.user.UserInfoManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.activity.ToWebViewActivity;
import com.device.base.common.DebugLog;
import com.device.base.common.StatusBarUtils;
import com.device.base.common.ToastUtils;
import com.to.base.network2.AppConfig;
import com.to.base.network2.EventReport;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;

public class ToWithdrawLoginActivity extends BaseWithdrawActivity implements View.OnClickListener {

    /**
     * Stays null until registration succeeds; startWxLogin treats null as a network error.
     */
    private IWXAPI mWxApi;
    private TextView mTvUserAgreement;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, ToWithdrawLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);

        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, findViewById(R.id.fl_title));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);

        setAppStatementText();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with this action closes the screen, whatever its extras contain.
                finish();
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("action_wx_login"));

        regToWx();

        EventReport eventReport = new EventReport.Builder().setEventId("1000000008").build();
        // A null callback means the report's result is ignored.
        SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(), eventReport, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wx_login) {
            startWxLogin();
            EventReport eventReport = new EventReport.Builder().setEventId("1000000014").build();
            // The event is reported on every click, including clicks where login could not start.
            SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(), eventReport, null);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void regToWx() {
        DebugLog.log("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + SdkSession.wxAppId, "WX_APP_KEY set = " + !TextUtils.isEmpty(SdkSession.wxAppKey));

        // 已有appId和appKey时直接注册
        if (!TextUtils.isEmpty(SdkSession.wxAppId) && !TextUtils.isEmpty(SdkSession.wxAppKey)) {
            mWxApi = WXAPIFactory.createWXAPI(this, SdkSession.wxAppId, false);
            mWxApi.registerApp(SdkSession.wxAppId);
        } else {
            // 从后台获取appId和appKey
            SdkApiClient.getAppConfig(new ResultCallback<String>() {
                @Override
                public void onSuccess(int code, String entity) {
                    // Parsing may return null, and then SdkSession keeps its earlier values. A
                    // parsed config overwrites both values even if they are empty.
                    AppConfig appConfig = AppConfig.parse(entity);
                    if (appConfig != null) {
                        SdkSession.wxAppId = appConfig.getWxAppId();
                        SdkSession.wxAppKey = appConfig.getWxAppKey();
                    }

                    // The same check runs again after the fetch. If either value is still missing,
                    // mWxApi stays null.
                    if (!TextUtils.isEmpty(SdkSession.wxAppId) && !TextUtils.isEmpty(SdkSession.wxAppKey)) {
                        mWxApi = WXAPIFactory.createWXAPI(ToWithdrawLoginActivity.this, SdkSession.wxAppId, false);
                        mWxApi.registerApp(SdkSession.wxAppId);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    private void startWxLogin() {
        // Null means registration never completed, either from missing config or a fetch that has
        // not succeeded.
        if (mWxApi == null) {
            ToastUtils.show(R.string.to_wd_network_error);
        } else if (!mWxApi.isWXAppInstalled()) {
            ToastUtils.show(R.string.to_wd_wx_not_install);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The scope asks for the user's profile information.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWxApi.sendReq(req);
        }
    }

    private void setAppStatementText() {
        Context context = ActivityStackManager.getApplication();
        String privacyPolicyUrl = AppStatementHelper.getPrivacyPolicyUrl();
        String userAgreementUrl = AppStatementHelper.getUserAgreementUrl();
        String userAgreement = context.getString(R.string.to_wd_login_user_agreement);
        String userAgreementStr = context.getString(R.string.to_wd_user_agreement);
        String privacyPolicyStr = context.getString(R.string.to_wd_privacy_policy);
        // Spans are applied only when the sentence contains both link texts; otherwise the text
        // set in the layout is left unchanged.
        if (userAgreement.contains(privacyPolicyStr) && userAgreement.contains(userAgreementStr)) {
            SpannableString spannableString = new SpannableString(userAgreement);
            // Only the first occurrence of each link text becomes clickable.
            int i = userAgreement.indexOf(privacyPolicyStr);
            spannableString.setSpan(new AgreementSpan(privacyPolicyUrl, 0x99333333, true), i, i + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int j = userAgreement.indexOf(userAgreementStr);
            spannableString.setSpan(new AgreementSpan(userAgreementUrl, 0x99333333, true), j, j + userAgreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the spans to receive taps, and the transparent
            // highlight keeps a tapped link from drawing a coloured block.
            mTvUserAgreement.setHighlightColor(Color.TRANSPARENT);
            mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            mTvUserAgreement.setText(spannableString);
        }
    }

    /**
     * A link span that opens its URL in the in-app web view and draws in its own colour and
     * underline setting.
     */
    class AgreementSpan extends ClickableSpan {

        private String url;
        private int color;
        private boolean underline;

        public AgreementSpan(String url, int color, boolean underline) {
            this.url = url;
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void onClick(@NonNull View view) {
            ToWebViewActivity.start(ToWithdrawLoginActivity.this, this.url, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link colour so both agreement links use the colour passed in.
            ds.setColor(this.color);
            ds.setUnderlineText(this.underline);
        }
    }
}
