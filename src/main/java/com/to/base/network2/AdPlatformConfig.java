package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One source of a scene's waterfall: the ad platform and its ad id.
 */
public class AdPlatformConfig {

    private final String adsPlatform;
    private final String adId;

    private AdPlatformConfig(String adsPlatform, String adId) {
        this.adsPlatform = adsPlatform;
        this.adId = adId;
    }

    /**
     * Null when the item names no platform or no ad id.
     */
    public static AdPlatformConfig fromJson(JSONObject json) {
        String platform = json.optString("platform");
        String adId = json.optString("ad_id");
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(adId)) {
            return null;
        }
        return new AdPlatformConfig(platform, adId);
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public String getEffectiveAdId() {
        return adId;
    }

    @Override
    public String toString() {
        return adsPlatform + ":" + adId;
    }
}
