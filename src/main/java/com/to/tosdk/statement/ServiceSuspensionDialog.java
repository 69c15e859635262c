/*
 * Shows a service suspension notice whose text comes from the notice field of the loaded config,
 * rendered as HTML. The window settings match the consent dialogs, and nothing here dismisses it
 * or reports events.
 */
package com.to.tosdk.statement;

import app.sdk.common.config.SdkConfig2;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseRedPacketDialog;

import com.to.base.network2.AppConfig;
import com.to.tosdk.R;

/**
 * 展示停服公告的弹窗，公告内容来自配置
 */
public class ServiceSuspensionDialog extends BaseRedPacketDialog
{
    public static void showServiceSuspension(FragmentManager fragmentManager) {
        ServiceSuspensionDialog dialog = new ServiceSuspensionDialog();
        // Uses the two-argument show, unlike the consent dialogs, which use the one-argument form.
        dialog.show(fragmentManager, false);
    }

    @Override
    protected int getWindowAnimations()
    {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_service_suspension;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        TextView noticeText = view.findViewById(R.id.tv_notice);

        String noticeStr = null;
        AppConfig config = SdkConfig2.config;
        if (config != null) {
            noticeStr = config.getNoticeText();
        }
        // With no config or an empty notice, the layout's own text stays in place.
        if (!TextUtils.isEmpty(noticeStr)) {
            // Html.fromHtml turns tags in the config text into styled spans before display.
            noticeText.setText(Html.fromHtml(noticeStr));
        }
    }

    @Override
    protected float getDimAmount()
    {
        return 0.7f;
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
}
