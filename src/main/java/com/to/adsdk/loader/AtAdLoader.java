package com.to.adsdk.loader;

import app.sdk.ad.AdResponse;
import core.mediation.base.api.AdInfo;

/**
 * AnyThink results, with the info of the network that filled.
 */
public class AtAdLoader {

    private static final AtAdLoader INSTANCE = new AtAdLoader();

    public static AtAdLoader getInstance() {
        return INSTANCE;
    }

    public AdResponse buildFailResult(String format, String adId, String slotId, AdInfo info) {
        return new AdResponse(format, adId, slotId, info);
    }
}
