/*
 * A singleton of TT helpers that builds load results and sends request events tagged with the TT
 * platform.
 */
package com.to.adsdk.loader;

import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;

import app.sdk.ad.AdResponse;

/**
 * TT results and reports.
 */
public class TtAdLoader {

    private static final TtAdLoader INSTANCE = new TtAdLoader();

    public static TtAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Reorders its arguments so the channel goes first and the request id last: ("r1", "s1", "c1")
     * builds AdResponse("c1", "s1", "r1", null).
     */
    public static AdResponse buildAdInfo(String requestId, String slotId, String channel) {
        return new AdResponse(channel, slotId, requestId, null);
    }

    public void reportRequest(String event, String category, AdRequest request) {
        AdDotHelper.report(event, category, request, AdManager.PLATFORM_TT);
    }

    /** The result of a splash: its platform, ad id and source. */
    public static AdResponse buildAdResponse(String platform, String slotId, String channel) {
        return new AdResponse(platform, slotId, channel, null);
    }
}
