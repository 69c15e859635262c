package com.to.adsdk.loader.kuaishou;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdResponse;

/**
 * 快手广告加载器基类。
 * <p>
 * 为具体的快手广告类型（如激励视频、插屏广告等）提供通用的基础功能。
 *
 * @param <T> 需要返回的缓存广告类型
 */
public abstract class KsAdLoader<T extends LoadedAd> extends BaseAdLoader<T> {

    /**
     * 构造函数。
     *
     * @param context      上下文
     * @param request      广告请求对象
     * @param loadListener 广告加载监听器
     */
    public KsAdLoader(Context context, AdRequest request, AdLoadListener loadListener) {
        // Passes the arguments unchanged; Kuaishou loaders add no state of their own.
        super(context, request, loadListener);
    }

    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        // This fixed value is set for every Kuaishou loader unless a subclass overrides
        // onBuildEvent.
        builder.setNetwork("28");
    }

    /**
     * Builds a new response on each call from format, placement id and scene id. Loaders call it
     * separately for the request, success and error events.
     */
    protected AdResponse createLoadResult() {
        return com.to.adsdk.loader.KsAdLoader.getInstance().buildAdResponse(getAdFormat(), getPlacementId(), getSceneId());
    }

    /**
     * The Kuaishou subclasses pass this to KsScene.Builder. The value comes from parseAdCodeId
     * applied to the placement id.
     */
    protected long getPosId() {
        return com.to.adsdk.loader.KsAdLoader.getInstance().parseAdCodeId(getPlacementId());
    }
}
