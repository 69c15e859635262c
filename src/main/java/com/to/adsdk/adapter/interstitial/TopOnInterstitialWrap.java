/*
 * Holds an AnyThink interstitial whose events its loader passes in through the report methods.
 * Show, click, close and video end go to the base handlers, while video start and errors are only
 * logged. The AdInfo arguments are ignored.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;

import ad.interstitial.InterstitialAd;
import app.ad.interstitial.InterstitialAdListener;
import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

import com.device.base.common.LogUtils;
import com.to.adsdk.AdRequest;

/**
 * AnyThink interstitial; its loader forwards the SDK's events through the report methods.
 */
public class TopOnInterstitialWrap extends InterstitialWrap {

    private final InterstitialAd interstitialAd;

    public TopOnInterstitialWrap(InterstitialAd interstitialAd, AdRequest adSource) {
        super(adSource);
        this.interstitialAd = interstitialAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        // Stores the listener before showing so the forwarded events can reach it.
        showListener = listener;
        interstitialAd.show(activity);
    }

    public void reportShow(AdInfo adInfo) {
        onShown();
    }

    public void reportClick(AdInfo adInfo) {
        onClicked();
    }

    public void reportClose(AdInfo adInfo) {
        onClosed();
    }

    public void reportVideoStart(AdInfo adInfo) {
        LogUtils.d("ToSdk", "TopOnInterstitialWrap", "videoStart", getSlotId());
    }

    public void notifyVideoEnd(AdInfo adInfo) {
        onVideoEnded();
    }

    /**
     * The error is logged but neither reported nor passed to the show listener.
     */
    public void reportError(MediationError error) {
        LogUtils.e("ToSdk", "TopOnInterstitialWrap", "videoError", error.getFullInfo());
    }
}
