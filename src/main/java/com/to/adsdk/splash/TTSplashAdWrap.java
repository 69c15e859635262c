/*
 * Wraps a splash ad that has already been loaded through the openadsdk library, so that it can be
 * shown and tracked. The constructor registers a download listener and an interaction listener
 * straight away. They pass clicks, shows, skips and timeouts to the SplashListener with an
 * AdResponse from TtAdLoader, and they send events through AdDotHelper by way of reportEvent. show
 * checks the activity, whether the ad is ready and whether there is an ad view, and then either
 * reports a single AdError2 or puts the view into the container.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.device.base.common.LogUtils;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.SplashListener;
import com.to.adsdk.loader.TtAdLoader;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

public class TTSplashAdWrap extends SplashAdWrapBase{

    public static final String TAG_NAME = "TTSplashAdWrap";
    private TTSplashAd splashAd;
    private SplashListener listener;

    /**
     * splashAd must not be null, because setupListeners uses it at once; listener may be null and
     * is checked before each use.
     */
    public TTSplashAdWrap(AdRequest adRequest, TTSplashAd splashAd, SplashListener listener) {
        super(adRequest);
        this.splashAd = splashAd;
        this.listener = listener;
        setupListeners();
    }

    /**
     * Makes the download-active event report only once per wrapper, however many times
     * onDownloadActive is called.
     */
    private boolean activeReported;

    private void setupListeners() {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "onDownloadActive");
                if(!activeReported) {
                    activeReported = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "onDownloadFinished");
                // Unlike the active event, finish and install have no once-only guard and report
                // on every call.
                reportEvent("9000000045");
            }

            @Override
            public void onInstalled(String filename, String appname) {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "onInstalled");
                reportEvent("9000000046");
            }
        });

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdClicked", type);
                if(listener != null) {
                    listener.onAdClick(buildAdInfo());
                }
                // Reported after the listener has been told, with the same event code as the Ks
                // wrapper uses for a click.
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdShow", type);
                if(listener != null) {
                    listener.onAdShow(buildAdInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both end the splash and reach the listener as onAdClose.
                LogUtils.d("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdSkip");
                if(listener != null) {
                    listener.onAdClose(buildAdInfo());
                }
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdTimeOver");
                if(listener != null) {
                    listener.onAdClose(buildAdInfo());
                }
            }
        });
    }

    private AdResponse buildAdInfo() {
        return TtAdLoader.buildAdResponse(getPlatform(), getSlotId(),
                getChannelId());
    }

    @Override
    public boolean isValid() {
        // Only checks that an ad object exists; the constructor already fails on a null ad and the
        // field is never reassigned, so any built wrapper passes.
        return splashAd != null;
    }

    /**
     * Each event carries this wrapper's request id, slot, platform and channel, plus the fixed
     * category "10" and network "15"; only the event code changes between calls.
     */
    private void reportEvent(String event) {
        AdDotHelper.reportAdEvent(new AdConfig.AdConfigBuilder()
                .setRequestId(getRequestId())
                // 事件
                .setEvent(event)
                .setCategory("10")
                .setNetwork("15")
                .setSlot(getSlotId())
                // 广告位
                .setAdPlacement(getPlatform())
                // 地域信息
                .setRegion(getChannelId())
                .build());
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A missing or finishing activity returns quietly, with no listener callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 如果存在广告view，则展示广告
        AdError2 error = null;
        // At most one error is chosen: an ad that is not ready gives -9992; otherwise a null view
        // or a null container gives -9994, both with type 1.
        View adView = null;
        if(!isValid()) {
            error = new AdError2(1,
                    String.valueOf(-9992), "ad not ready");
        } else {
            adView = splashAd.getSplashView();
            if(adView == null
                    || container == null) {
                error = new AdError2(1,
                        String.valueOf(-9994), "ad view is null");
            }
        }
        if(error != null) {
            if (listener != null) {
                listener.onAdError(error, buildAdInfo());
            }
        } else {
            // Old children are cleared so that the splash view is the only thing in the container.
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
