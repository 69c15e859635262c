/*
 * Wraps a splash-screen ad from the KsAdSDK library for a given positionId. loadAd starts the
 * request, stores the returned KsSplashScreenAd, and passes load, error and request events to the
 * SplashListener, each with an AdResponse built from the inherited platform, slot and channel ids.
 * show works only after a successful load: it checks isValid, gets the ad as a Fragment and places
 * it into the container through the activity's support fragment manager. While the ad is showing,
 * its interaction callbacks go to the same listener and are reported through KsAdLoader, and
 * showStarted lets the show callback act only once per wrapper.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.device.base.common.ToastUtils;
import com.device.base.common.LogUtils;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.SplashListener;
import com.to.adsdk.loader.KsAdLoader;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

public class KSSplashAdWrap extends SplashAdWrapBase {

    private static final String TAG_NAME = "KSSplashAdWrap";
    /**
     * Given to KsScene.Builder in loadAd to choose what is requested, and written to the log when
     * loading starts.
     */
    private long positionId;
    private SplashListener listener;
    private KsSplashScreenAd splashScreenAd;
    /**
     * Used only when a failed load is passed on to AdManager.showAdInView; show takes its own
     * activity argument, which hides this field inside that method.
     */
    private Activity activity;

    public KSSplashAdWrap(Activity activity, AdRequest adRequest, long positionId, SplashListener listener) {
        super(adRequest);
        this.activity = activity;
        this.listener = listener;
        this.positionId = positionId;
    }

    /**
     * Nothing is cached here: each listener callback gets the result of a new
     * KsAdLoader.buildAdResponse call with the current platform, slot and channel ids.
     */
    private AdResponse buildAdInfo() {
        return KsAdLoader.getInstance().buildAdResponse(getPlatform(), getSlotId(),
                getChannelId());
    }

    @Override
    public boolean isValid() {
        // False before a load finishes, after a load that returned null, and whenever the SDK no
        // longer reports the stored ad as enabled.
        return splashScreenAd != null && splashScreenAd.isAdEnable();
    }

    /**
     * The Ks request never uses container itself; the error callback keeps it so that a fallback
     * source can be shown into the same view.
     */
    public void loadAd(ViewGroup container) {
        KsScene scene = new KsScene.Builder(positionId).build();
        if(KsAdSDK.getLoadManager() != null) {
            // Taken before the request so that onSplashScreenAdLoad can report the elapsed time in
            // milliseconds; for example, a load that ends 850 ms later reports 850.
            long startTime = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onSplashScreenAdLoad");
                    KsAdLoader.getInstance().reportLoadTime("10", adSource,
                        (System.currentTimeMillis() - startTime));
                    // The loaded ad is marked @Nullable and is stored as given; onAdLoaded is
                    // still sent, and a null ad leaves isValid false, so a later show reports an
                    // error.
                    splashScreenAd = ksSplashScreenAd;
                    if (listener != null) {
                        listener.onAdLoaded(KSSplashAdWrap.this, buildAdInfo());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("ToSdk", "KSSplashAdWrap", "loadSplashAd onError",
                            code, msg, getSlotId());
                    // 上报错误
                    KsAdLoader.getInstance().reportErrorEvent("10",
                        adSource, code);
                    // When adSource.tryAdvance() returns true, the request goes to
                    // AdManager.showAdInView with the same activity, container and listener, and
                    // this wrapper sends no error; only when it returns false does the listener
                    // get onAdError with type 3 and the SDK code as text.
                    if(adSource.tryAdvance()) {
                        AdManager.getInstance().showAdInView(activity, adSource, container, listener);
                    } else if (listener != null) {
                        listener.onAdError(new AdError2(3,
                                String.valueOf(code), msg), buildAdInfo());
                    }
                }

                @Override
                public void onRequestResult(int result) {
                }
            });
            // 上报请求事件
            KsAdLoader.getInstance().reportRequestEvent("9000000038",
                "10", adSource);
        } else {
            // With no load manager nothing is requested, so neither onAdLoaded nor onAdError will
            // follow; onAdRequest below is still sent.
            LogUtils.e("ToSdk", "KSSplashAdWrap", "KsAdSDK.getLoadManager() is null");
        }
        // Sent in both branches, after the load call has been made.
        if (listener != null) {
            listener.onAdRequest(buildAdInfo());
        }
        LogUtils.d("ToSdk", "KSSplashAdWrap", "开始加载 开屏广告", positionId);
    }

    /**
     * Set by the first onAdShowStart and never cleared, so any later start callbacks for this
     * wrapper skip the log, the report and onAdShow.
     */
    private boolean showStarted;

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Covers a show before loading and a load that gave a null or disabled ad; the listener
        // gets type 1 with -9992 as its code text.
        if(!isValid()) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9992), "ad not ready"), buildAdInfo());
            }
            return;
        }
        // 请求广告成功后，展示开屏页
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                ToastUtils.show("广告点击");
                if (listener != null) {
                    listener.onAdClick(buildAdInfo());
                }
                LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdClicked");
                KsAdLoader.getInstance().reportRequestEvent("9000000042", "10", adSource);
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowEnd");
                if (listener != null) {
                    // Both the end of the show and a skip are passed to the listener as onAdClose.
                    listener.onAdClose(buildAdInfo());
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowError", code, msg);
                if (listener != null) {
                    listener.onAdError(new AdError2(3,
                            String.valueOf(code), msg), buildAdInfo());
                }
            }

            @Override
            public void onAdShowStart() {
                if(showStarted) {
                    return;
                }
                showStarted = true;
                LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowStart");
                KsAdLoader.getInstance().reportRequestEvent("9000000041", "10", adSource);
                if (listener != null) {
                    listener.onAdShow(buildAdInfo());
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd onSkippedAd");
                if (listener != null) {
                    listener.onAdClose(buildAdInfo());
                }
            }
        });
        // The fragment can be attached only through a support FragmentManager; replace swaps out
        // whatever fragment the container holds, and the container must have an id. For any other
        // Activity the ad is not shown and the listener gets no callback.
        if(activity instanceof FragmentActivity) {
            LogUtils.d("ToSdk", "KSSplashAdWrap", "loadSplashAd replace fragment");
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment).commitAllowingStateLoss();
        } else {
            LogUtils.e("ToSdk", "KSSplashAdWrap", "loadSplashAd activity is not extend FragmentActivity");
        }
    }
}
