/*
 * Pairs a loaded InterstitialWrap with the screen's SceneAdListener and a Runnable. show displays
 * the ad, and when the ad appears it tells the listener first and then runs the Runnable, which
 * AdLoader uses to preload the next ad. Clicks, closes and video ends are received and ignored.
 */
package app.ad.interstitial;

import android.app.Activity;

import com.aldenex.wifimaster.ads.SceneAdListener;
import com.to.adsdk.adapter.interstitial.InterstitialWrap;

import app.sdk.ad.AdResponse;

/**
 * A loaded interstitial of a screen; its show reaches the screen's listener.
 */
public class InterstitialAdWrapper {

    private final InterstitialWrap ad;
    private final SceneAdListener listener;
    private final Runnable onShown;

    public InterstitialAdWrapper(InterstitialWrap ad, SceneAdListener listener, Runnable onShown) {
        this.ad = ad;
        this.listener = listener;
        this.onShown = onShown;
    }

    public void show(Activity activity) {
        ad.show(activity, new InterstitialAdListener() {
            @Override
            public void onShow(AdResponse response) {
                // The screen hears of the show before onShown runs, so its handling comes before
                // the next ad is preloaded.
                listener.onAdShown();
                onShown.run();
            }

            @Override
            public void onClicked(AdResponse response) {
            }

            @Override
            public void onClose(AdResponse response) {
            }

            @Override
            public void onVideoEnd(AdResponse response) {
            }
        });
    }
}
