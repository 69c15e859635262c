/*
 * Asks AdManager to show the scene's interstitial, using the category "13" request from AdRequest.
 * A loaded ad reaches the screen wrapped with a callback that preloads the next ad with the same
 * activity and request. On failure only onAdLoadFailed is called; the error and the response are
 * dropped.
 */
package app.sdk.ad;

import android.app.Activity;

import com.aldenex.wifimaster.ads.SceneAdListener;
import com.to.adsdk.AdManager;
import com.to.adsdk.adapter.interstitial.InterstitialWrap;
import com.to.adsdk.cache.AdLoadListener;

import app.ad.interstitial.InterstitialAdWrapper;

/**
 * Loads the interstitial of a scene for a screen. Once one is shown, the scene's next one is
 * loaded ahead.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, AdRequest request, SceneAdListener listener) {
        AdManager.getInstance().showAd(activity, request.toInterstitialRequest(), new AdLoadListener<InterstitialWrap>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(InterstitialWrap ad, AdResponse response, boolean cache) {
                // The preload runs only when this ad's show callback fires, not on load, so an ad
                // that is never shown never starts one.
                listener.onAdLoaded(new InterstitialAdWrapper(ad, listener,
                        () -> preload(activity, request)), response, cache);
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
                listener.onAdLoadFailed();
            }
        });
    }

    /**
     * Reuses the original request, so the preloaded ad is for the same scene id and description.
     */
    private void preload(Activity activity, AdRequest request) {
        AdManager.getInstance().preloadAd(activity, request.toInterstitialRequest());
    }
}
