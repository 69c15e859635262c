package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.adapter.interstitial.ExpressAdWrap;
import com.to.adsdk.adapter.interstitial.FullScreenVideoAdWrap;
import com.to.adsdk.adapter.interstitial.InterstitialWrap;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.tosdk.AdConfig;

import java.util.List;

import app.sdk.ad.AdError2;

/**
 * TT full-screen video, shown as an interstitial; an express source loads an interaction express ad.
 */
public class TtFullScreenAdLoader extends BaseAdLoader<InterstitialWrap> {

    public TtFullScreenAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        builder.setDeviceId("15");
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(getPackageName()).build();
        if (config.isExpress()) {
            new TTAdNative(context).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    adLoadListener.onAdError(new AdError2(3, String.valueOf(code), message), result());
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    adLoadListener.onAdLoaded(new ExpressAdWrap(config, ads.get(0)), result(), false);
                }
            });
            adLoadListener.onAdRequest(result());
            return;
        }
        new TTAdNative(context).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                adLoadListener.onAdError(new AdError2(3, String.valueOf(code), message), result());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                adLoadListener.onAdLoaded(new FullScreenVideoAdWrap(config, ad), result(), false);
            }
        });
        adLoadListener.onAdRequest(result());
    }

    private app.sdk.ad.AdResponse result() {
        return TtAdLoader.buildAdInfo(config.getSessionId(), getPackageName(), getSlotId());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().showAd(context, request, listener);
    }
}
