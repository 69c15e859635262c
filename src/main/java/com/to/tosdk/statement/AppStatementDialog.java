/*
 * Shows the privacy consent dialog and routes its buttons to a static AppStatementCallback that
 * AppStatementHelper sets before showing it. Agree passes onAgree(true) once and clears the
 * callback. Disagree reports onDisagree, keeps the callback and opens the retain dialog, which
 * reads the same static field. The body text links the user agreement and privacy policy phrases
 * to an in-app web page, with URLs resolved by AppStatementHelper. The detail text comes from
 * config, from a default, or from a built-in string.
 */
package com.to.tosdk.statement;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseRedPacketDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.activity.ToWebViewActivity;
import com.device.base.common.DeviceUtils;
import com.to.tosdk.R;

/**
 * 未同意过隐私协议时弹出的弹窗
 */
public class AppStatementDialog extends BaseRedPacketDialog implements View.OnClickListener
{
    public static void showStatementDialog(FragmentManager fragmentManager) {
        AppStatementDialog dialog = new AppStatementDialog();
        dialog.show(fragmentManager);
    }

    private void openWebView(String url, String title) {
        ToWebViewActivity.start(activity, url, title, true);
    }

    @Override
    protected int getLayoutId() {
        // A layout id of zero or below, including the unset default, selects the built-in layout;
        // any positive id stored by AppStatementHelper.init replaces it.
        return AppStatementHelper.statementLayoutRes <= 0 ? R.layout.to_dialog_app_statement
            : AppStatementHelper.statementLayoutRes;
    }

    @Override
    protected float getDimAmount()
    {
        return 0.7f;
    }

    @Override
    protected int getWindowAnimations()
    {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth()
    {
        return -1;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isKeyListenerEnabled()
    {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that DeviceUtils reports as too fast is only tracked, with no callback and no
        // dismiss.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.btn_agree) {
            if (callback != null) {
                callback.onAgree(true);
                callback = null; //同意了，只需要调用一次即可
            }
            dismiss();
        } else if (v.getId() == R.id.btn_disagree) {
            if (callback != null) {
                callback.onDisagree();  //拒绝，也会被调用一次
            }

            // The callback is left set here, so a later agree or close in the retain dialog still
            // reaches it; the retain dialog is shown before this one dismisses.
            AppStatementRetainDialog.showRetainDialog(getFragmentManager());
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (callback != null) {
            // onShow fires from view creation, not from showStatementDialog.
            callback.onShow();
        }

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);

        TextView titleText = view.findViewById(R.id.tv_title);
        String appName = "";
        // appName stays empty when the app label has no resource id, and the title is then
        // formatted with an empty name.
        final ApplicationInfo applicationInfo = activity.getApplicationInfo();
        if (applicationInfo.labelRes != 0) {
            appName = getString(applicationInfo.labelRes);
        }
        titleText.setText(getString(R.string.to_app_statement_title, appName));

        final TextView jumpText = view.findViewById(R.id.tv_statement_jump);
        final String sourceString = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(sourceString);

        // 找到指定的可点击文字
        final String userAgreement = getString(R.string.to_user_agreement);
        final String privacyPolicy = getString(R.string.to_privacy_policy);
        // Each span covers the first place its phrase occurs in the jump text, from that start
        // index to start plus phrase length.
        int userAgreementStart = sourceString.indexOf(userAgreement);
        int privacyPolicyStart = sourceString.indexOf(privacyPolicy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                openWebView(AppStatementHelper.getUserAgreementUrl(), getString(R.string.to_user_agreement));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            // Sets only the color and does not call super, so the phrase is drawn without the
            // default link underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xff188bff); // 自定义可点击文字的颜色
            }
        }, userAgreementStart, userAgreementStart + userAgreement.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                openWebView(AppStatementHelper.getPrivacyPolicyUrl(), getString(R.string.to_privacy_policy));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xff188bff); // 自定义可点击文字的颜色
            }
        }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        jumpText.setText(spannableString);
        jumpText.setHighlightColor(Color.TRANSPARENT); // 将点击背景颜色设置为透明
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpans; without it
        // the phrases would not open their pages.
        jumpText.setMovementMethod(LinkMovementMethod.getInstance());

        //从网络配置中动态取到该文案的文字
        String detailText = AppStatementHelper.getDetailText();
        TextView detailTextView = view.findViewById(R.id.tv_detail);

        // Falls back to the built-in text with the app name when neither config nor the init
        // default gave any text.
        if (TextUtils.isEmpty(detailText)) {
            detailText = getString(R.string.to_wd_statement_full, appName);
        }
        detailTextView.setText(detailText);
    }

    /**
     * Static and shared with AppStatementRetainDialog; it outlives the dialog instance and is
     * cleared after an agree or a close.
     */
    public static AppStatementCallback callback;

    public static void setCallback(AppStatementCallback newCallback) {
        callback = newCallback;
    }

}
