/*
 * Loads a KS draw ad for the current source and wraps the first returned ad in a KsDrawAdWrap.
 * Both outcomes and the request event go to the listener from BaseAdLoader.load, and a retry after
 * a fallback goes back through AdManager.loadAd.
 */
package com.to.adsdk.loader.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.wrap.draw.KsDrawAdWrap;

import java.util.List;

import app.sdk.ad.AdError2;

/**
 * KS draw (video feed) ads.
 */
public class KsDrawAdLoader extends KsAdLoader<KsDrawAdWrap> {

    public KsDrawAdLoader(Context context, AdRequest request, AdLoadListener loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        KsScene scene = new KsScene.Builder(getPosId()).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The KS code becomes a string inside AdError2 with the fixed type 3; for example,
                // code 40003 becomes "40003".
                listener.onAdError(new AdError2(3, String.valueOf(code), msg), createLoadResult());
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // Only the first ad of the list is used, so the list must hold at least one.
                listener.onAdLoaded(new KsDrawAdWrap(list.get(0), config), createLoadResult(), false);
            }
        });
        // The request event is sent after the load call returns.
        listener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
