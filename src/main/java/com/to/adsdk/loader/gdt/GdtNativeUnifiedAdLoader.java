/*
 * Loads one native unified ad for a placement through the SDK's NativeUnifiedAD and reports the
 * outcome to an AdLoadListener. loadAd registers a callback, starts the load, then reports
 * onAdRequest. Success wraps the first returned item. An empty result and an SDK failure both
 * become an AdError2 of type 3. Each event carries a new response from createLoadResult, and
 * startLoad hands the request to AdManager's loadAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.nativead.wrap.GdtNativeAdWrap;
import com.to.adsdk.cache.AdLoadListener;
import com.device.base.common.LogUtils;

import java.util.List;

import app.sdk.ad.AdError2;

/**
 * 广点通原生广告
 */
public class GdtNativeUnifiedAdLoader extends AdLoaderBase<GdtNativeAdWrap> {
    private static final String TAG = "ToGDTNativeUnifiedAdLoader";

    public GdtNativeUnifiedAdLoader(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        super(context, adRequest, adLoadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        // The callback reports to the adLoadListener passed to this call and wraps items with this
        // loader's config.
        NativeUnifiedAD nativeUnifiedAd = new NativeUnifiedAD(context, getPlacementId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtils.i("ToSdk", TAG, "onADLoaded");
                // A null or empty list is no ad, as onNoAD reports it.
                if (list == null || list.isEmpty()) {
                    // The fixed code is passed as a string, the same form onNoAD uses for SDK
                    // codes.
                    adLoadListener.onAdError(new AdError2(3, String.valueOf(-9992), "no ad"), createLoadResult());
                    return;
                }
                // Only the first item is wrapped, which matches loadCount of 1.
                adLoadListener.onAdLoaded(new GdtNativeAdWrap(config, list.get(0)), createLoadResult(), false);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.i("ToSdk", TAG, "onNoAD");
                // The SDK's integer error code is passed on as a string, together with its
                // message.
                adLoadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadResult());
            }

        });
        // Requests one ad per load.
        int loadCount = 1;
        nativeUnifiedAd.loadData(loadCount);
        // Reported after loadData is called, with its own new response from createLoadResult.
        adLoadListener.onAdRequest(createLoadResult());

    }

    @Override
    protected void startLoad(Context mContext, AdRequest adRequest, AdLoadListener adLoadListener) {
        // Passes the request and listener on to AdManager rather than calling loadAd here.
        AdManager.getInstance().loadAd(mContext, adRequest, adLoadListener);
    }
}
