/*
 * A singleton of GDT helpers: it builds load results, sends request events tagged with the GDT
 * platform through AdDotHelper, and logs load times and errors under the ToSdk tag.
 */
package com.to.adsdk.loader;

import com.device.base.common.LogUtils;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import app.sdk.ad.AdResponse;

/**
 * GDT results and reports.
 */
public class GdtAdLoader {

    private static final GdtAdLoader INSTANCE = new GdtAdLoader();

    public static GdtAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Passes its arguments to AdResponse in the same order, with no extra data.
     */
    public AdResponse buildAdInfo(String format, String adId, String slotId) {
        return new AdResponse(format, adId, slotId, null);
    }

    public void reportRequest(String event, String category, AdRequest request) {
        AdDotHelper.report(event, category, request, AdManager.PLATFORM_GDT);
    }

    /**
     * Only logs the duration with the scene id; no event is sent.
     */
    public void reportDuration(String category, AdRequest request, long millis) {
        LogUtils.i("ToSdk", "GdtAdLoader", "load time", category, request.getSceneId(), millis);
    }

    public void reportError(String category, AdRequest request, AdError error) {
        LogUtils.i("ToSdk", "GdtAdLoader", "load failed", category, request.getSceneId(),
                error.getErrorCode(), error.getErrorMsg());
    }
}
