/*
 * Shared base of the TT loaders. It tags every request event with network "15" and builds each
 * load result from the request's session, placement and scene. It also turns an express-ad load
 * into a wrap of the first ad, through a function each subclass supplies. Subclasses call
 * expressListener when they load express ads.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.tosdk.AdConfig;

import java.util.List;
import java.util.function.Function;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * A TT loader: its events carry the TT network, its results the request's session and slot, and an
 * express ad's load answers with the wrap of the first ad.
 */
abstract class TtBaseLoader<T extends LoadedAd> extends BaseAdLoader<T> {

    TtBaseLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        builder.setNetwork("15");
    }

    /**
     * Through TtAdLoader.buildAdInfo, the scene id ends up first and the session id third in the
     * AdResponse.
     */
    AdResponse result() {
        return TtAdLoader.buildAdInfo(config.getSessionId(), getPlacementId(), getSceneId());
    }

    /** Answers the load of express ads with the wrap of the first one, or the network's error. */
    TTAdNative.NativeExpressAdListener expressListener(@NonNull AdLoadListener adLoadListener,
                                                      Function<TTNativeExpressAd, T> wrap) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adLoadListener.onAdError(new AdError2(3, String.valueOf(code), message), result());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is wrapped, with cache false, so the list must not be empty.
                adLoadListener.onAdLoaded(wrap.apply(ads.get(0)), result(), false);
            }
        };
    }
}
