/*
 * Wraps a mediation splash ad object so the SDK can load it, show it in a container and pass its
 * events to a SplashListener. The constructor reads a fetch timeout from the request's source
 * settings. It then builds the ad with a callback object whose methods log, report to AtAdLoader
 * and forward to the listener. show draws into the container only when isValid says the ad object
 * is ready, and otherwise reports "ad not ready". When loading fails, or ends without a ready ad,
 * the request's tryAdvance chooses between passing the request to AdManager.showAdInView and
 * reporting onAdLoadFailed.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.SplashListener;
import com.to.adsdk.loader.AtAdLoader;
import com.device.base.common.LogUtils;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSplashAdWrap extends SplashAdWrapBase {
    private static final String TAG = "ATSplashAdWrap";
    /**
     * Created once in the constructor; loadAd, show, isValid and the onAdLoaded callback all go
     * through this same object.
     */
    private ILL.Lll1.ilil11.IIillI.I1IILIIL_2 splashAd;
    private SplashListener listener;
    /**
     * Set only by show, and only once the ad is ready; the callbacks built in the constructor
     * capture the constructor's container argument, not this field.
     */
    private ViewGroup container;

    public ATSplashAdWrap(Activity activity, AdRequest adSource, ViewGroup container, SplashListener listener) {
        super(adSource);
        // The source settings are JSON. The timeout stays 0 when they are empty, unparsable or
        // lack the key; for example {"fetchAdTimeout":3000} gives 3000.
        int fetchAdTimeout = 0;
        String sourceSettings = adSource.getSourceSettings();
        JSONObject jo = null;
        if (!TextUtils.isEmpty(sourceSettings)) {
            try {
                jo = new JSONObject(sourceSettings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jo != null) {
            fetchAdTimeout = jo.optInt("fetchAdTimeout");
        }
        LogUtils.i("ToSdk", TAG, "fetchAdTimeout", fetchAdTimeout);
        this.listener = listener;
        // Taken before the ad object exists, so onAdLoaded reports the time elapsed since
        // construction; an ad that loads 1200 ms after construction reports 1200.
        final long startTime = System.currentTimeMillis();
        // The ad is built with the slot id, a null third argument, the callback object and the
        // parsed timeout; the callback methods below run later, when the ad object raises events.
        splashAd = new ILL.Lll1.ilil11.IIillI.I1IILIIL_2(activity, getSlotId(), null, new ILL.Lll1.ilil11.IIillI.ILL_2() {
            // Lll1 forwards onAdDismissed with a response built from the AdInfo it receives.
            @Override
            public void Lll1(AdInfo adInfo) {
                LogUtils.i("ToSdk", TAG, "onAdDismiss");
                if (ATSplashAdWrap.this.listener != null) {
                    ATSplashAdWrap.this.listener.onAdDismissed(createAdInfo(adInfo));
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtils.i("ToSdk", TAG, "onAdLoaded");
                // The load time is reported before readiness is checked, so it is sent even when
                // the ad then proves not ready.
                AtAdLoader.getInstance().reportLoadTime("10", adSource,
                        System.currentTimeMillis() - startTime,
                        splashAd.I1IILIIL().I1IILIIL());
                // A load callback alone is not enough: only when isValid confirms readiness is
                // this wrapper handed to onAdLoaded, with a response built from a null AdInfo.
                if (isValid()) {
                    if (ATSplashAdWrap.this.listener != null) {
                        ATSplashAdWrap.this.listener.onAdLoaded(ATSplashAdWrap.this,
                                createAdInfo((AdInfo) null));
                    }
                } else {
                    // If tryAdvance allows another attempt, the same activity, request, container
                    // and field listener go to AdManager.showAdInView; otherwise the listener gets
                    // error type 1 with code -9992.
                    if (adSource.tryAdvance()) {
                        AdManager.getInstance().showAdInView(activity, adSource, container, ATSplashAdWrap.this.listener);
                    } else {
                        if (ATSplashAdWrap.this.listener != null) {
                            ATSplashAdWrap.this.listener.onAdLoadFailed(
                                    new AdError2(1, String.valueOf(-9992),
                                            "ad not ready"), createAdInfo((AdInfo) null));
                        }
                    }
                }
            }

            // Error callback: the failure goes to AtAdLoader first, and then the same
            // advance-or-fail choice as in onAdLoaded is made, here using the listener captured
            // from the constructor argument.
            @Override
            public void I1IILIIL(MediationError adError) {
                LogUtils.i("ToSdk", TAG, "onNoAdError", adError);
                AtAdLoader.getInstance().reportAdFailure("10", adSource, adError);
                if (adSource.tryAdvance()) {
                    AdManager.getInstance().showAdInView(activity, adSource, container, listener);
                } else {
                    if (listener != null) {
                        // With no further attempt and a null error, the listener receives no
                        // failure callback.
                        if (adError != null) {
                            listener.onAdLoadFailed(new AdError2(adError),
                                    createAdInfo((AdInfo) null));
                        }
                    }
                }
            }

            // The response is built before the listener is told, and event 9000000041 is then
            // reported with the raw AdInfo.
            @Override
            public void ILL(AdInfo adInfo) {
                AdResponse response = createAdInfo(adInfo);
                LogUtils.i("ToSdk", TAG, "onAdShow");
                if (listener != null) {
                    listener.onAdShow(response);
                }
                AtAdLoader.getInstance().reportRequest("9000000041",
                        "10", adSource, adInfo);
            }

            // Forwards onAdClick and then reports event 9000000042 with the same AdInfo.
            @Override
            public void I1IILIIL(AdInfo adInfo) {
                LogUtils.i("ToSdk", TAG, "onAdClick");
                if (listener != null) {
                    listener.onAdClick(createAdInfo(adInfo));
                }
                AtAdLoader.getInstance().reportRequest("9000000042",
                        "10", adSource, adInfo);
            }
        }, fetchAdTimeout);

    }

    /**
     * The no-argument form passes getPlatform() where the other form passes getRequestId(), and it
     * passes no AdInfo; only show's not-ready path calls it.
     */
    private AdResponse createAdInfo() {
        return AtAdLoader.getInstance().buildFailResult(
                getPlatform(), getSlotId(), getChannelId(), null);
    }

    /**
     * Used by the callbacks, which cast null to AdInfo to choose this overload when they have no
     * AdInfo, as onAdLoaded does.
     */
    private AdResponse createAdInfo(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildFailResult(
                getRequestId(), getSlotId(), getChannelId(), adInfo);
    }

    @Override
    public boolean isValid() {
        // Readiness comes wholly from the ad object; both show and onAdLoaded branch on it.
        return splashAd.ILL();
    }

    public void loadAd() {
        // 设置宽高
        Map<String, Object> extra = new HashMap<>();
        // Each size is added only when positive; width 720 and height 0 give a map holding only
        // key_width=720.
        if (adSource.getAdWidth() > 0) {
            extra.put("key_width", adSource.getAdWidth());
        }
        if (adSource.getAdHeight() > 0) {
            extra.put("key_height", adSource.getAdHeight());
        }
        // The size map is handed to the ad object before Lll1 is called, and event 9000000038 is
        // reported only after both calls.
        splashAd.I1IILIIL(extra);
        splashAd.Lll1();
        AtAdLoader.getInstance().reportRequest("9000000038",
                "10", adSource, null);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null or finishing activity makes show return without any listener callback.
        if (activity != null && !activity.isFinishing()) {
            if (isValid()) {
                this.container = container;
                splashAd.I1IILIIL(activity, container);
            } else {
                if (listener != null) {
                    listener.onAdLoadFailed(
                            new AdError2(1, String.valueOf(-9992),
                                    "ad not ready"), createAdInfo());
                }
            }
        }

    }
}
