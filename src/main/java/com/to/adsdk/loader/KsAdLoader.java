/*
 * A singleton of KS helpers: it builds load results, converts the ad id into the number the KS SDK
 * takes, sends request events tagged with the KS platform, and logs load times and errors.
 */
package com.to.adsdk.loader;

import com.device.base.common.LogUtils;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import app.sdk.ad.AdResponse;

/**
 * KS results, and the numeric ad id the KS SDK takes.
 */
public class KsAdLoader {

    private static final KsAdLoader INSTANCE = new KsAdLoader();

    public static KsAdLoader getInstance() {
        return INSTANCE;
    }

    public AdResponse buildAdResponse(String format, String adId, String slotId) {
        return new AdResponse(format, adId, slotId, null);
    }

    /** The ad id as a number; 0 when it is not one. */
    public long parseAdCodeId(String adId) {
        try {
            // For example, "12345" gives 12345, while null, "abc" or a value beyond the long range
            // all fall into the catch and give 0.
            return Long.parseLong(adId);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void reportRequestEvent(String event, String category, AdRequest request) {
        AdDotHelper.report(event, category, request, AdManager.PLATFORM_KS);
    }

    public void reportLoadTime(String category, AdRequest request, long millis) {
        LogUtils.i("ToSdk", "KsAdLoader", "load time", category, request.getSceneId(), millis);
    }

    /**
     * Only the numeric code is logged; no event is sent.
     */
    public void reportErrorEvent(String category, AdRequest request, int code) {
        LogUtils.i("ToSdk", "KsAdLoader", "load failed", category, request.getSceneId(), code);
    }
}
