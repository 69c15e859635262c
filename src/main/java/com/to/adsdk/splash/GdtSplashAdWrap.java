/*
 * Adapts the platform SplashAD to the SDK's splash wrapper. The constructor creates the ad with a
 * listener that logs each event, forwards load, show, click and dismiss to the SplashListener, and
 * reports through GdtAdLoader. loadAd fetches without displaying and signals onAdLoadStart; show
 * later places the ad into a container. On onNoAD the request either goes to
 * AdManager.showAdInView, when tryAdvance allows another attempt, or fails to the listener.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.SplashListener;
import com.to.adsdk.loader.GdtAdLoader;
import com.device.base.common.LogUtils;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

public class GdtSplashAdWrap extends SplashAdWrapBase {
    private static final String TAG = "GDTSplashAdWrap";
    /**
     * Assigned once in the constructor and never cleared, so isValid is true from construction on.
     */
    private SplashAD splashAd;
    private SplashListener listener;

    public GdtSplashAdWrap(Activity activity, AdRequest mRequest, ViewGroup container, SplashListener listener) {
        super(mRequest);
        this.listener = listener;
        // Start point for the duration reported in onADLoaded; a load 800 ms after construction
        // reports 800.
        final long startTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, getSlotId(), new SplashADListener() {
            // The listener hears of the click before event 9000000042 is reported.
            @Override
            public void onADClicked() {
                LogUtils.d("ToSdk", TAG, "onADClicked");

                if (listener != null) {
                    listener.onAdClick(createAdInfo());
                }
                GdtAdLoader.getInstance().reportRequest("9000000042",
                        "10", mRequest);
            }

            @Override
            public void onADDismissed() {
                LogUtils.d("ToSdk", TAG, "onADDismissed");
                if (listener != null) {
                    listener.onAdDismissed(createAdInfo());
                }
            }

            // Exposure and tick callbacks are only logged; the listener's show callback comes from
            // onADPresent.
            @Override
            public void onADExposure() {
                LogUtils.d("ToSdk", TAG, "onADExposure");
            }

            @Override
            public void onADPresent() {
                // Forwards onAdShow and then reports event 9000000041.
                LogUtils.d("ToSdk", TAG, "onADPresent");
                if (listener != null) {
                    listener.onAdShow(createAdInfo());
                }
                GdtAdLoader.getInstance().reportRequest("9000000041",
                        "10", mRequest);
            }

            @Override
            public void onADTick(long l) {
                LogUtils.d("ToSdk", TAG, "onADTick", l);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg());

                // The error is reported before the advance-or-fail choice, so it is sent in both
                // branches.
                GdtAdLoader.getInstance().reportError("10", mRequest, adError);
                // If tryAdvance allows another attempt, the request goes to
                // AdManager.showAdInView; otherwise the listener gets error type 3 with the
                // platform code as a string, so code 123 and its message become "123" and that
                // message.
                if (mRequest.tryAdvance()) {
                    AdManager.getInstance().showAdInView(activity, mRequest, container, GdtSplashAdWrap.this.listener);
                } else {
                    if (GdtSplashAdWrap.this.listener != null) {
                        if (adError != null) {
                            GdtSplashAdWrap.this.listener.onAdLoadFailed(
                                    new AdError2(3,
                                            String.valueOf(adError.getErrorCode()), adError.getErrorMsg()),
                                    createAdInfo());
                        }
                    }
                }
            }

            @Override
            public void onADLoaded(long time) {
                // The time argument is only logged; the reported duration is measured from
                // startTime.
                LogUtils.d("ToSdk", TAG, "onADLoaded", time);
                if (listener != null) {
                    listener.onAdLoaded(GdtSplashAdWrap.this, createAdInfo());
                }
                GdtAdLoader.getInstance().reportDuration("10", mRequest,
                        System.currentTimeMillis()-startTime);
            }
        });

    }

    /**
     * Every response is built from platform, slot and channel alone, so all callbacks send the
     * same shape.
     */
    private AdResponse createAdInfo() {
        return GdtAdLoader.getInstance().buildAdInfo(getPlatform(), getSlotId(), getChannelId());
    }

    @Override
    public boolean isValid() {
        return splashAd != null;
    }

    public void loadAd() {
        LogUtils.i("ToSdk", TAG, "开始加载 开屏广告", getChannelId(), getSlotId());
        // fetchAdOnly loads without displaying; onAdLoadStart fires right after the call. The
        // request is reported through adSource, the same request the constructor got as mRequest.
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onAdLoadStart(createAdInfo());
        }
        GdtAdLoader.getInstance().reportRequest("9000000038",
                "10", adSource);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null or finishing activity makes show return without any listener callback.
        if (activity != null && !activity.isFinishing()) {
            // isValid only checks that splashAd is non-null, so the not-ready branch runs only if
            // splashAd is null.
            if (isValid()) {
                splashAd.showAd(container);
            } else {
                if (listener != null) {
                    listener.onAdLoadFailed(
                            new AdError2(1, String.valueOf(-9992),
                                    "ad not ready"),
                            createAdInfo());
                }
            }
        }

    }
}
