/*
 * Shows the retain dialog that follows a disagree in the consent dialog, offering agree or close.
 * It has no callback of its own and acts on the static AppStatementDialog.callback, so an agree
 * here still runs the helper's saveAgreement. Close reports onClose and finishes the host
 * activity. Its text links the same agreement and policy phrases to in-app web pages as the
 * consent dialog does.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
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
 * 点击了“不同意”之后展示的挽留弹窗
 */
public class AppStatementRetainDialog extends BaseRedPacketDialog implements View.OnClickListener
{
    public static void showRetainDialog(FragmentManager fragmentManager) {
        AppStatementRetainDialog dialog = new AppStatementRetainDialog();
        dialog.show(fragmentManager);
    }

    private void openWebView(String url, String title) {
        // Opens the URL in the SDK web activity with the phrase as its title; the final true flag
        // is passed through unchanged.
        ToWebViewActivity.start(activity, url, title, true);
    }

    @Override
    protected int getLayoutId() {
        // A retain layout id of zero or below, the unset default included, selects the built-in
        // layout.
        return AppStatementHelper.retainLayoutRes <= 0 ? R.layout.to_dialog_app_statement_retain
            : AppStatementHelper.retainLayoutRes;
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
        // Fast clicks are only tracked; neither the callback nor dismiss runs.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.btn_agree) {
            // Null if an earlier agree or close cleared it; in that case agree here only
            // dismisses.
            if (AppStatementDialog.callback != null) {
                AppStatementDialog.callback.onAgree(true);
                AppStatementDialog.callback = null; //同意了，只需要调用一次即可
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            //关闭，那么走到关闭的回调
            if (AppStatementDialog.callback != null) {
                AppStatementDialog.callback.onClose();
                AppStatementDialog.callback = null; //只需要调用一次即可
            }
            dismiss();
            // Closing finishes the activity hosting the dialog after the dismiss; the null check
            // skips this when the base dialog holds no activity.
            if (activity != null) {
                activity.finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // Unlike the consent dialog, no onShow is sent when this dialog appears.
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        final TextView jumpText = view.findViewById(R.id.tv_statement_jump);
        final String sourceString = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(sourceString);

        // 找到指定的可点击文字
        final String userAgreement = getString(R.string.to_user_agreement);
        final String privacyPolicy = getString(R.string.to_privacy_policy);
        // Span bounds run from the first occurrence of each phrase to its start plus length, as in
        // the consent dialog.
        int userAgreementStart = sourceString.indexOf(userAgreement);
        int privacyPolicyStart = sourceString.indexOf(privacyPolicy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                openWebView(AppStatementHelper.getUserAgreementUrl(), getString(R.string.to_user_agreement));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            // Overriding without super keeps the phrase in the custom color and drops the default
            // underline.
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
        // Needed so that taps on the spans reach their onClick and open the web page.
        jumpText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
