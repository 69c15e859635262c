/*
 * Loads a TT ad for the interstitial format in one of two ways, chosen by the request. An express
 * source loads an interaction express ad wrapped in ExpressAdWrap; any other source loads a
 * full-screen video wrapped in FullScreenVideoAdWrap. Both end in the listener from
 * BaseAdLoader.load, and a retry after a fallback goes through AdManager.showAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.adapter.interstitial.ExpressAdWrap;
import com.to.adsdk.adapter.interstitial.FullScreenVideoAdWrap;
import com.to.adsdk.adapter.interstitial.InterstitialWrap;
import com.to.adsdk.cache.AdLoadListener;

import app.sdk.ad.AdError2;

/**
 * TT full-screen video, shown as an interstitial; an express source loads an interaction express ad.
 */
public class TtFullScreenAdLoader extends TtBaseLoader<InterstitialWrap> {

    public TtFullScreenAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(getPlacementId()).build();
        // The early return keeps the express branch from also starting a full-screen video load
        // and sending a second request event.
        if (config.isExpress()) {
            new TTAdNative(context).loadInteractionExpressAd(slot,
                    expressListener(adLoadListener, ad -> new ExpressAdWrap(config, ad)));
            adLoadListener.onAdRequest(result());
            return;
        }
        new TTAdNative(context).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are built as in the express listener: the fixed type 3 and the TT code as
                // a string.
                adLoadListener.onAdError(new AdError2(3, String.valueOf(code), message), result());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                adLoadListener.onAdLoaded(new FullScreenVideoAdWrap(config, ad), result(), false);
            }
        });
        adLoadListener.onAdRequest(result());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().showAd(context, request, listener);
    }
}
