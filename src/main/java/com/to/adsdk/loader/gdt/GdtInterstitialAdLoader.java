/*
 * Loads an interstitial ad through a wrapper built on the hosting Activity, then tells the
 * listener that a request went out, with a freshly built response. Loading is started through the
 * manager's show path rather than its load path.
 */
package com.to.adsdk.loader.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.adapter.interstitial.GdtInterstitialWrap;
import com.to.adsdk.cache.AdLoadListener;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialAdLoader extends AdLoaderBase<GdtInterstitialWrap> {
    private static final String TAG = "ToGDTInterstitialAdLoader";

    public GdtInterstitialAdLoader(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        super(context, adRequest, adLoadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        // The cast throws ClassCastException when the loader was built with a context that is not
        // an Activity.
        Activity activity = (Activity) context;
        new GdtInterstitialWrap(activity, config, adLoadListener).loadAd();
        adLoadListener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context mContext, AdRequest adRequest, AdLoadListener adLoadListener) {
        AdManager.getInstance().showAd(mContext, adRequest, adLoadListener);
    }

}
