/*
 * Shared base for the mediation loaders. It tags built events with an sdk version and builds
 * AdResponse objects through the shared AtAdLoader singleton. It also copies ad-source details
 * from a response back into the event builder.
 */
package com.to.adsdk.loader.toat;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.tosdk.AdConfig;

import core.mediation.base.api.AdInfo;
import app.sdk.ad.AdResponse;

/**
 * ToAT广告加载器基类。
 * <p>
 * 为具体的ToAT广告类型（如激励视频、横幅、原生广告等）提供通用的基础功能。
 *
 * @param <T> 需要返回的缓存广告类型
 */
public abstract class AtAdLoader<T extends LoadedAd> extends BaseAdLoader<T> {

    public AtAdLoader(Context context, AdRequest request, AdLoadListener loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
        builder.setSdkVersion("2");
    }

    protected AdResponse createLoadResult() {
        // The cast selects the AdInfo overload and passes null for callers that have no AdInfo,
        // such as the error and request paths.
        return createLoadResult((AdInfo) null);
    }

    protected AdResponse createLoadResult(AdInfo adInfo) {
        return com.to.adsdk.loader.AtAdLoader.getInstance().buildFailResult(getAdFormat(), getPlacementId(), getSceneId(), adInfo);
    }

    @Override
    protected void applyLoadResult(AdConfig.AdConfigBuilder builder, AdResponse result) {
        // A null response or missing info leaves the builder unchanged, so network, source, key
        // and ecpm keep whatever was set earlier.
        if (result == null) {
            return;
        }
        AdInfo info = result.getInfo();
        if (info == null) {
            return;
        }
        // The network firm id goes in as decimal text. The ecpm is narrowed by an int cast, so a
        // fractional value such as 12.7 would become 12.
        builder.setNetwork(String.valueOf(info.getNetworkFirmId()))
                .setAdSourceId(info.getAdSourceId())
                .setAppKey(info.getAppKey())
                .setEcpm((int) info.getEcpm());
    }
}
