/*
 * Receives a splash ad's load and display events. The abstract methods are the page's own; the
 * default methods carry the names the network wraps call and forward each call unchanged, so
 * implementers only write the six abstract methods.
 */
package com.to.adsdk.callback;

import com.to.adsdk.splash.SplashAdWrapBase;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * Hears a splash ad. The networks' wraps report show, click, close and failure under their own
 * names; these pass them on to the page's methods, so a close or a failure ends the page at once.
 */
public interface SplashListener {

    void onAdRequest(AdResponse response);

    void onAdLoaded(SplashAdWrapBase wrap, AdResponse response);

    void onAdShown(AdResponse response);

    void onAdClicked(AdResponse response);

    void onAdDismissed(AdResponse response);

    void onAdError(AdError2 error, AdResponse response);

    /**
     * Overriding a default breaks its forwarding, so the page method under it is no longer reached
     * for that event.
     */
    default void onAdLoadStart(AdResponse response) {
        onAdRequest(response);
    }

    default void onAdShow(AdResponse response) {
        onAdShown(response);
    }

    default void onAdClick(AdResponse response) {
        onAdClicked(response);
    }

    default void onAdClose(AdResponse response) {
        onAdDismissed(response);
    }

    default void onAdLoadFailed(AdError2 error, AdResponse response) {
        onAdError(error, response);
    }
}
