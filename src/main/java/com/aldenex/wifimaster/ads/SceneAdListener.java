/*
 * Carries the screen's AdScene and provides empty callbacks for load, show and load failure, so
 * subclasses override only what they use. AdLoader calls onAdLoaded or onAdLoadFailed, and
 * InterstitialAdWrapper calls onAdShown.
 */
package com.aldenex.wifimaster.ads;

import app.ad.interstitial.InterstitialAdWrapper;
import app.sdk.ad.AdResponse;

import com.aldenex.wifimaster.constant.AdScene;

/**
 * What a screen does with the interstitial of its scene; override what it needs.
 */
public class SceneAdListener {

    protected final AdScene scene;

    public SceneAdListener(AdScene scene) {
        this.scene = scene;
    }

    public void onAdLoaded(InterstitialAdWrapper adWrapper, AdResponse response, boolean fromCache) {
    }

    public void onAdShown() {
    }

    public void onAdLoadFailed() {
    }
}
