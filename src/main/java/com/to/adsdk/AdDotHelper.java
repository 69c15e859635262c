/*
 * builder fills an AdConfig from the event, category and network, and from the request's current
 * waterfall source. report builds that config and hands it to reportAdEvent, which logs it and
 * posts the event id with the user's session key.
 */
package com.to.adsdk;

import com.device.base.common.LogUtils;
import com.to.base.network2.EventReport;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.AdConfig;

import app.core.user.UserInfoManager;

/**
 * Reports ad events to the server (request 9000000038, show …41, click …42, close …43).
 */
public final class AdDotHelper {

    private AdDotHelper() {
    }

    public static void reportAdEvent(AdConfig config) {
        LogUtils.i("ToSdk", "AdDotHelper", "reportAdEvent", config);
        // Only the config's event id goes into the EventReport; the other fields appear only in
        // the log line.
        SdkApiClient.reportDotAction(UserInfoManager.getInstance().getSessionKey(),
                new EventReport.Builder().setEventId(config.getEvent()).build(), null);
    }

    /** The event of an ad of the request, with its category and network (when known). */
    public static AdConfig.AdConfigBuilder builder(String event, String category, AdRequest request, String network) {
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder().setEvent(event).setCategory(category);
        if (network != null) {
            builder.setNetwork(network);
        }
        if (request != null) {
            // Request id is the session id. Slot and region are read from the request's current
            // source, so a report made after tryAdvance names the new source's ad id and platform.
            builder.setRequestId(request.getSessionId()).setSlot(request.getPreferredAdId())
                    .setAdPlacement(request.getSceneId()).setRegion(request.getSourceName());
        }
        return builder;
    }

    public static void report(String event, String category, AdRequest request, String network) {
        reportAdEvent(builder(event, category, request, network).build());
    }
}
