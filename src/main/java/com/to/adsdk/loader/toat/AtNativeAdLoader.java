/*
 * Loads a mediated native ad for a placement through ATNative and reports the outcome to the
 * AdLoadListener, wrapping a loaded ad as AnythinkNativeAdWrap. loadAd creates the ATNative with a
 * network listener and passes it a map of width and height settings. It then calls IIillI on it
 * and reports onAdRequest.
 */
package com.to.adsdk.loader.toat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.nativead.wrap.AnythinkNativeAdWrap;
import com.device.base.common.LogUtils;

import core.mediation.base.api.MediationError;
import app.sdk.ad.AdError2;

import java.util.HashMap;
import java.util.Map;

/**
 * ToAT Native 广告加载器。
 * <p>
 * 该类封装了 Native 广告的加载流程，调用 AnyThink SDK 的 Native 广告加载接口，
 * 并将结果通过 {@link AdLoadListener} 回调给上层调用者。
 */
public class AtNativeAdLoader extends AtAdLoader<AnythinkNativeAdWrap> {

    private static final String logTag = "ToATNativeAdLoader";

    /**
     * Holds the instance from the latest loadAd. The success callback reads this field when it
     * fires, so it wraps, and takes ad info from, whichever ATNative was assigned last.
     */
    private ATNative nativeAd;

    /**
     * 构造函数。
     *
     * @param context      应用上下文
     * @param request      广告请求对象
     * @param loadListener 广告加载监听器
     */
    public AtNativeAdLoader(Context context, AdRequest request, AdLoadListener<AnythinkNativeAdWrap> loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        nativeAd = new ATNative(context, getPlacementId(), new ATNativeNetworkListener() {
            //广告加载成功
            @Override
            public void onNativeAdLoaded() {
                LogUtils.i("ToSdk", logTag, "loadNativeAd " + "onNativeAdLoaded", getPlacementId());
                listener.onAdLoaded(new AnythinkNativeAdWrap(nativeAd, config), createLoadResult(nativeAd.I1IILIIL().getTopAdInfo()), false);
            }

            //广告加载失败
            @Override
            public void onNativeAdLoadFail(MediationError adError) {
                LogUtils.e("ToSdk", logTag, "loadNativeAd " + "onNativeAdLoadFail", adError.getCode(), adError.getDesc(),
                        getPlacementId());
                // Load failures carry a response built without AdInfo.
                listener.onAdError(new AdError2(adError), createLoadResult());
            }
        });

        LogUtils.i("ToSdk", logTag, "ATNativeAdWrap", config.getWidth(), config.getHeight());
        //本地额外参数：宽高
        Map<String, Object> setting = new HashMap<>();
        // Width and height are put in unchanged, including values of 0 or below.
        setting.put("key_width", config.getWidth());
        setting.put("key_height", config.getHeight());
        // The two extra keys are added only when the height is exactly 0, so a negative height
        // does not add them.
        if (config.getHeight() == 0) {
            setting.put("tt_image_height", 0);
            setting.put("gdtad_height", -2);
        }

        nativeAd.I1IILIIL(setting);

        nativeAd.IIillI();
        listener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
