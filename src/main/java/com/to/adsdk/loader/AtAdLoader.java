/*
 * Shared singleton that turns ad outcomes into reports: it wraps format, ids and filled-network
 * info into an AdResponse, sends request events through AdDotHelper tagged with the AT platform,
 * and logs load time and failures.
 */
package com.to.adsdk.loader;

import com.device.base.common.LogUtils;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.tosdk.AdConfig;
import core.mediation.base.api.MediationError;
import app.sdk.ad.AdResponse;
import core.mediation.base.api.AdInfo;

/**
 * AnyThink results, with the info of the network that filled.
 */
public class AtAdLoader {

    /**
     * Created eagerly at class load, so every caller shares this one object.
     */
    private static final AtAdLoader INSTANCE = new AtAdLoader();

    public static AtAdLoader getInstance() {
        return INSTANCE;
    }

    public AdResponse buildFailResult(String format, String adId, String slotId, AdInfo info) {
        return new AdResponse(format, adId, slotId, info);
    }

    public void reportRequest(String event, String category, AdRequest request, AdInfo info) {
        AdDotHelper.report(event, category, request, AdManager.PLATFORM_AT);
    }

    public void reportLoadTime(String category, AdRequest request, long millis, AdInfo info) {
        LogUtils.i("ToSdk", "AtAdLoader", "load time", category, request.getSceneId(), millis);
    }

    public void reportAdFailure(String category, AdRequest request, MediationError error) {
        // A null error is logged as null rather than calling getFullInfo on it.
        LogUtils.i("ToSdk", "AtAdLoader", "load failed", category, request.getSceneId(),
                error == null ? null : error.getFullInfo());
    }

    /** An event of an ad of the request, with the info of the network that filled. */
    public AdConfig.AdConfigBuilder buildRequest(String event, String category, AdRequest request, AdInfo info) {
        // The firm id goes in as a string, e.g. 6 becomes "6", or null when no info exists.
        AdConfig.AdConfigBuilder builder = AdDotHelper.builder(event, category, request,
                info == null ? null : String.valueOf(info.getNetworkFirmId()));
        // Null info returns the builder without an ad source id.
        return info == null ? builder : builder.setAdSourceId(info.getAdSourceId());
    }

    public void sendRequest(AdConfig config) {
        AdDotHelper.reportAdEvent(config);
    }
}
