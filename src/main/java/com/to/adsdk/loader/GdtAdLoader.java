package com.to.adsdk.loader;

import app.sdk.ad.AdResponse;

/**
 * GDT results and reports.
 */
public class GdtAdLoader {

    private static final GdtAdLoader INSTANCE = new GdtAdLoader();

    public static GdtAdLoader getInstance() {
        return INSTANCE;
    }

    public AdResponse buildAdInfo(String format, String adId, String slotId) {
        return new AdResponse(format, adId, slotId, null);
    }
}
