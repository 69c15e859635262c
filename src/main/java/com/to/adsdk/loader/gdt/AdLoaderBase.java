package com.to.adsdk.loader.gdt;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdResponse;

/**
 * 广点通
 */
public abstract class AdLoaderBase<T extends LoadedAd> extends BaseAdLoader<T> {
    /**
     * 构造函数
     *
     * @param context        上下文
     * @param adRequest      广告请求对象
     * @param adLoadListener 广告加载监听器
     */
    public AdLoaderBase(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        super(context, adRequest, adLoadListener);
    }

    /**
     * Every loader built on this base sets the same fixed device id on the config builder.
     */
    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        builder.setNetwork("8");
    }

    /**
     * Builds a new response on each call from the ad format, placement id and scene id.
     */
    protected AdResponse createLoadResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getAdFormat(), getPlacementId(), getSceneId());
    }
}
