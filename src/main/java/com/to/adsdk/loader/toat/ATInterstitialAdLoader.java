/*
 * Loads interstitial ads through a mediation SDK and bridges its listener callbacks to a
 * TopOnInterstitialWrap and a load listener. A fresh load builds the network ad from the config's
 * preferred ad id, wraps it, attaches the listener and starts loading. A cached wrap only gets a
 * new listener with no load listener, so its events reach the wrap's report methods alone. Load
 * results go to the load listener with a response built from the network's top ad info. Loading is
 * started through the manager's show path.
 */
package com.to.adsdk.loader.toat;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialListener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.adapter.interstitial.TopOnInterstitialWrap;
import com.to.adsdk.cache.AdLoadListener;
import com.device.base.common.LogUtils;

/**
 * 插屏
 */
public class ATInterstitialAdLoader extends AtAdLoader<TopOnInterstitialWrap> {
    private static final String TAG = "ToATInterstitialAdLoader";

    public ATInterstitialAdLoader(Context context, AdRequest adRequest, AdLoadListener<TopOnInterstitialWrap> loadListener) {
        super(context, adRequest, loadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        String adId = config.getPreferredAdId();
        InterstitialAd interstitialAd = new InterstitialAd(context, adId);
        // The listener is attached before load() so the load-result callback is in place when the
        // network answers.
        setInterstitialAdListener(new TopOnInterstitialWrap(interstitialAd, config), adLoadListener);
        interstitialAd.load();

        adLoadListener.onAdRequest(createLoadResult());
    }

    @Override
    protected void getValidCache(TopOnInterstitialWrap adWrap) {
        LogUtils.d("ToSdk", TAG, "onAdLoadedFromCache", getPlacementId());
        // Passing null means only display events such as show, click and close are reported; load
        // success and failure are dropped.
        setInterstitialAdListener(adWrap, null);
    }

    @Override
    protected void startLoad(Context mContext, AdRequest adRequest, AdLoadListener adLoadListener) {
        AdManager.getInstance().showAd(mContext, adRequest, adLoadListener);
    }

    private void setInterstitialAdListener(final TopOnInterstitialWrap adWrap, @NonNull AdLoadListener adLoadListener) {
        LogUtils.d("ToSdk", TAG, "setInterstitialAdListener", getPlacementId());
        // A null wrap, or a wrap without a network ad, leaves no listener attached.
        if (adWrap == null) {
            return;
        }

        InterstitialAd atInterstitial = adWrap.getInterstitialAd();
        LogUtils.d("ToSdk", TAG, "setInterstitialAdListener", "atInterstitial", atInterstitial);
        if (atInterstitial == null) {
            return;
        }
        LogUtils.d("ToSdk", TAG, "setAdListener");
        atInterstitial.setListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.d("ToSdk", TAG, "onInterstitialAdLoaded from network", getPlacementId());
                // During preloading the listener is removed once the ad loads, so later show,
                // click and close events on this ad are not reported through it.
                if (isPreload()) {
                    atInterstitial.setListener((InterstitialListener) null);
                }
                if (adLoadListener != null) {
                    // The response is built from the network's top ad info, unlike the failure
                    // path, which builds it without that info.
                    adLoadListener.onAdLoaded(adWrap, createLoadResult(atInterstitial.getAdStatus().getTopAdInfo()), false);
                }
            }

            @Override
            public void onInterstitialAdShow(AdInfo adInfo) {
                if (adWrap != null) {
                    adWrap.reportShow(adInfo);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdShow", getPlacementId());
            }

            @Override
            public void onInterstitialAdLoadFail(MediationError error) {
                LogUtils.d("ToSdk", TAG, "onInterstitialAdLoadFail", getPlacementId(), error.getDesc());
                AdError2 toAdError = new AdError2(error);
                AdResponse adInfo = createLoadResult();
                // Failures are forwarded only when a load listener is present, which is the case
                // for a fresh load and not for a cached wrap.
                if (adLoadListener != null) {
                    adLoadListener.onAdError(toAdError, adInfo);
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                if (adWrap != null) {
                    adWrap.reportClick(adInfo);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdClicked", getPlacementId());
            }

            @Override
            public void onInterstitialAdClose(AdInfo adInfo) {
                if (adWrap != null) {
                    adWrap.reportClose(adInfo);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdClose", getPlacementId());
            }

            @Override
            public void onInterstitialAdVideoStart(AdInfo adInfo) {
                if (adWrap != null) {
                    adWrap.reportVideoStart(adInfo);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdVideoStart", getPlacementId());
            }

            @Override
            public void onInterstitialAdVideoEnd(AdInfo adInfo) {
                if (adWrap != null) {
                    // Video end goes through notifyVideoEnd, unlike the report methods used for
                    // the other events.
                    adWrap.notifyVideoEnd(adInfo);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdVideoEnd", getPlacementId());
            }

            @Override
            public void onInterstitialAdVideoError(MediationError error) {
                if (adWrap != null) {
                    // A video playback error is reported only on the wrap; it does not reach the
                    // load listener.
                    adWrap.reportError(error);
                }
                LogUtils.d("ToSdk", TAG, "onInterstitialAdVideoError", getPlacementId());
            }
        });
    }

}
