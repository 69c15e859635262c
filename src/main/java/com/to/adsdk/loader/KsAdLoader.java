package com.to.adsdk.loader;

import app.sdk.ad.AdResponse;

/**
 * KS results, and the numeric ad id the KS SDK takes.
 */
public class KsAdLoader {

    private static final KsAdLoader INSTANCE = new KsAdLoader();

    public static KsAdLoader getInstance() {
        return INSTANCE;
    }

    public AdResponse loadDrawVideoAd(String format, String adId, String slotId) {
        return new AdResponse(format, adId, slotId, null);
    }

    /** The ad id as a number; 0 when it is not one. */
    public long parseAdCodeId(String adId) {
        try {
            return Long.parseLong(adId);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
