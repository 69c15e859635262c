/*
 * Loads one Kuaishou full-screen video ad for a placement and reports it to the AdLoadListener,
 * wrapped as a KsFullScreenWrap. loadAd builds a KsScene from the parsed position id and starts
 * the SDK request with an anonymous listener, then reports onAdRequest. The SDK listener later
 * reports either onAdLoaded with the first returned ad or onAdError. Each report carries its own
 * AdResponse from createLoadResult. startLoad passes the whole request to AdManager.showAd rather
 * than loading here.
 */
package com.to.adsdk.loader.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.adapter.interstitial.KsFullScreenWrap;
import com.device.base.common.LogUtils;

import app.sdk.ad.AdError2;

import java.util.List;

/**
 * 快手插屏（全屏视频）广告加载器。
 * <p>
 * 该类封装了快手插屏广告的加载流程，调用 KS SDK 的全屏视频广告加载接口，
 * 并将结果通过 {@link AdLoadListener} 回调给上层调用者。
 */
public class KsInterstitialAdLoader extends KsAdLoader<KsFullScreenWrap> {

    private static final String logTag = "ToKSInterstitialAdLoader";

    /**
     * 构造函数。
     *
     * @param context      应用上下文
     * @param request      广告请求对象
     * @param loadListener 广告加载监听器
     */
    public KsInterstitialAdLoader(Context context, AdRequest request, AdLoadListener loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        // The scene is keyed by getPosId(), which is the value parsed from the placement id.
        KsScene scene = new KsScene.Builder(getPosId()).build();
        // Callbacks that fire before loadFullScreenVideoAd returns reach the listener ahead of the
        // onAdRequest report made after this call.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.d("ToSdk", logTag, "loadInterstitialAd", "onFullScreenVideoAdLoad");
                // A null or empty list produces no callback at all, so neither onAdLoaded nor
                // onAdError reaches the listener. Only the first ad is wrapped, so a list of three
                // yields one wrap.
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    // The wrap shares this loader's config, and every success here passes false as
                    // the third argument.
                    listener.onAdLoaded(new KsFullScreenWrap(fullScreenVideoAd, config), createLoadResult(), false);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("ToSdk", logTag, "loadInterstitialAd", "onError", code, errorMsg,
                        getPlacementId());
                // The SDK's int code is carried as its decimal string, so code -1 becomes "-1".
                // The placement id is logged but not put into the error.
                listener.onAdError(new AdError2(3, String.valueOf(code), errorMsg), createLoadResult());
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
        listener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().showAd(context, request, listener);
    }
}
