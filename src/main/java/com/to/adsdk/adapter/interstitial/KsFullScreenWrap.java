/*
 * Shows a KS full-screen video ad as an interstitial, mapping the KS interaction callbacks onto
 * the base class's show, click, close and video-end handlers.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdRequest;

import app.ad.interstitial.InterstitialAdListener;

/**
 * KS full-screen video used as an interstitial.
 */
public class KsFullScreenWrap extends InterstitialWrap {

    private final KsFullScreenVideoAd ad;

    public KsFullScreenWrap(KsFullScreenVideoAd ad, AdRequest adSource) {
        super(adSource);
        this.ad = ad;
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        showListener = listener;
        // The interaction listener is attached at show time, so the events of a wrap that is never
        // shown go nowhere.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onClicked();
            }

            @Override
            public void onPageDismiss() {
                onClosed();
            }

            @Override
            public void onVideoPlayEnd() {
                onVideoEnded();
            }

            @Override
            public void onVideoPlayStart() {
                // The start of playback counts as the show. A skip triggers nothing, and the close
                // arrives through onPageDismiss.
                onShown();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity, null);
    }
}
