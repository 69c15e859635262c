/*
 * Loads a TT express draw-feed ad for the request's placement id and wraps the first ad in a
 * TTDrawAdWrap through the shared express listener. A retry after a fallback goes through
 * AdManager.loadAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.wrap.draw.TTDrawAdWrap;

/**
 * TT draw (video feed) ads.
 */
public class TtDrawAdLoader extends TtBaseLoader<TTDrawAdWrap> {

    public TtDrawAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(getPlacementId()).build();
        new TTAdNative(context).loadExpressDrawFeedAd(slot,
                expressListener(adLoadListener, ad -> new TTDrawAdWrap(ad, config)));
        // The request event follows the load call, as in the other loaders.
        adLoadListener.onAdRequest(result());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
