/*
 * Loads one Kuaishou reward video ad and hands it to the AdLoadListener wrapped as a KsRewardAd.
 * The flow mirrors the interstitial loader: build a scene from the parsed position id, start the
 * SDK load, report onAdRequest, then let the SDK callback report onAdLoaded or onAdError, each
 * with a new AdResponse. startLoad routes through AdManager.preloadAd.
 */
package com.to.adsdk.loader.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.reward.KsRewardAd;
import com.device.base.common.LogUtils;

import app.sdk.ad.AdError2;

import java.util.List;

/**
 * 快手激励视频广告加载器。
 * <p>
 * 该类封装了快手激励视频广告的加载流程，调用 KS SDK 的激励视频广告加载接口，
 * 并将结果通过 {@link AdLoadListener} 回调给上层调用者。
 */
public class KsRewardVideoAdLoader extends KsAdLoader<KsRewardAd> {

    private static final String logTag = "ToKSRewardVideoAdLoader";

    /**
     * 构造函数。
     *
     * @param context      应用上下文
     * @param request      广告请求对象
     * @param loadListener 广告加载监听器
     */
    public KsRewardVideoAdLoader(Context context, AdRequest request, AdLoadListener loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        // The scene is keyed by getPosId(), the value parsed from the placement id, as in the
        // interstitial loader.
        KsScene scene = new KsScene.Builder(getPosId()).build();
        // onAdRequest is reported only after this call returns, so any callback the SDK makes
        // synchronously would come before it.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.d("ToSdk", logTag, "loadRewardVideoAd", "onError", code, errorMsg,
                        getPlacementId());
                // An SDK error code of -1 becomes the string "-1" inside AdError2.
                listener.onAdError(new AdError2(3, String.valueOf(code), errorMsg), createLoadResult());
            }

            // The reported ad count is ignored.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Null or empty results are dropped with no error callback. Only the first of
                // several ads is used, so a list of three yields one KsRewardAd.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    listener.onAdLoaded(new KsRewardAd(ksRewardVideoAd, config), createLoadResult(), false);
                }
            }
        });

        listener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, request, listener);
    }
}
