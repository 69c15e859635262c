/*
 * Opens a full-screen splash ad page from another activity and reports its start and end to a
 * listener held by SplashAdHelper. startSelf launches the page, keeps a weak link to the caller
 * and passes the caller's simple class name to onTrigger. finish later hands that caller, or null,
 * to onSplashFinished. The ad scenes, placement ids and custom style flag reach the base splash
 * class through the overrides.
 */
package com.to.tosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.sdk.core.ToSdkMain2;

import com.to.ad.splash.AbstractSplashActivity;
import com.device.base.common.LogUtils;
import com.to.tosdk.splash.SplashAdHelper;

import java.lang.ref.WeakReference;

public class InternalSplashAdActivity extends AbstractSplashActivity {

    private static final String TAG = "InternalSplashAdActivity";

    /**
     * Static, so it survives the launch and can be read in finish; weak, so a kept caller can
     * still be collected. Each startSelf call replaces it.
     */
    private static WeakReference<Activity> activityRef;

    /**
     * 启动闪屏页，并记录发起跳转的页面
     */
    public static void startSelf(Activity activity) {
        LogUtils.log(TAG, "startSelf");
        activity.startActivity(new Intent(activity, InternalSplashAdActivity.class));
        activityRef = new WeakReference<>(activity);
        if (SplashAdHelper.listener != null) {
            String simpleName = activity.getClass().getSimpleName();
            LogUtils.logArgs(TAG, "onTrigger simpleName", simpleName);
            SplashAdHelper.listener.onTrigger(simpleName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (SplashAdHelper.listener != null) {
            // The launching page may already be collected, or none was kept in this process (a
            // page restored after a restart), so the listener can receive null.
            Activity activity = activityRef == null ? null : activityRef.get();
            SplashAdHelper.listener.onSplashFinished(activity);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a user start to the SDK core each time this page is created.
        ToSdkMain2.getInstance().onUserStartApp();
    }

    @Override
    protected boolean isCustomSplashStyle() {
        return true;
    }

    @Override
    protected String getFirstAdScene() {
        return "闪屏-切换闪屏(一屏)";
    }

    @Override
    protected String getSecondAdScene() {
        return "闪屏-切换闪屏(二屏)";
    }

    @Override
    protected String getFirstAdPlacementId() {
        return "YOUR_FIRST_PLACEMENT_ID";
    }

    @Override
    protected String getSecondAdPlacementId() {
        return "YOUR_SECOND_PLACEMENT_ID";
    }
}
