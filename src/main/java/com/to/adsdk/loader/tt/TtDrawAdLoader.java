package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.wrap.draw.TTDrawAdWrap;
import com.to.tosdk.AdConfig;

import java.util.List;

import app.sdk.ad.AdError2;

/**
 * TT draw (video feed) ads.
 */
public class TtDrawAdLoader extends BaseAdLoader<TTDrawAdWrap> {

    public TtDrawAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        builder.setDeviceId("15");
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(getPackageName()).build();
        new TTAdNative(context).loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adLoadListener.onAdError(new AdError2(3, String.valueOf(code), message), result());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                adLoadListener.onAdLoaded(new TTDrawAdWrap(ads.get(0), config), result(), false);
            }
        });
        adLoadListener.onAdRequest(result());
    }

    private app.sdk.ad.AdResponse result() {
        return TtAdLoader.buildAdInfo(config.getSessionId(), getPackageName(), getSlotId());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
