/*
 * Wraps a GDT unified interstitial. The constructor only builds the SDK object and wires its
 * listener, loadAd starts the request, and show displays it. Load results go to the AdLoadListener
 * given at construction, while exposure, click and close run through the base class's
 * report-and-forward methods.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;

import app.ad.interstitial.InterstitialAdListener;
import app.sdk.ad.AdError2;

/**
 * GDT interstitial: loads itself and reports the load to the loader's listener.
 */
public class GdtInterstitialWrap extends InterstitialWrap {

    private final UnifiedInterstitialAD ad;

    public GdtInterstitialWrap(Activity activity, AdRequest adSource, AdLoadListener loadListener) {
        super(adSource);
        ad = new UnifiedInterstitialAD(activity, getSlotId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Answers with this wrap itself and cache false, since this is a fresh load and
                // not a kept ad.
                loadListener.onAdLoaded(GdtInterstitialWrap.this, response(), false);
            }

            @Override
            public void onNoAD(AdError error) {
                // The GDT error code becomes a string inside AdError2 with the fixed type 3; for
                // example, code 102 is sent as "102".
                loadListener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()), response());
            }

            @Override
            public void onADExposure() {
                onShown();
            }

            @Override
            public void onADClicked() {
                onClicked();
            }

            @Override
            public void onADClosed() {
                onClosed();
            }
        });
    }

    /**
     * Must be called after construction; nothing is requested until then.
     */
    public void loadAd() {
        ad.loadAD();
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        // The listener is stored before show so that the exposure callback, which reads
        // showListener, can forward to it.
        showListener = listener;
        ad.show(activity);
    }
}
