/*
 * Parses one ad source from JSON into a platform name and an ad id, both fixed, plus an express
 * flag. fromJson is the only way to build one, because the constructor is private. It rejects
 * items that are missing either string.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One source of a scene's waterfall: the ad platform and its ad id.
 */
public class AdPlatformConfig {

    private final String adsPlatform;
    private final String adId;
    /**
     * Not final, because fromJson sets it after construction. It reads false when the key is
     * absent.
     */
    private boolean express;

    private AdPlatformConfig(String adsPlatform, String adId) {
        this.adsPlatform = adsPlatform;
        this.adId = adId;
    }

    /**
     * Null when the item names no platform or no ad id.
     */
    public static AdPlatformConfig fromJson(JSONObject json) {
        // optString gives an empty string for a missing key, and the check below turns that into a
        // null result.
        String platform = json.optString("platform");
        String adId = json.optString("ad_id");
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(adId)) {
            return null;
        }
        AdPlatformConfig config = new AdPlatformConfig(platform, adId);
        config.express = json.optBoolean("express");
        return config;
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    /** An express source: the network draws the ad. */
    public boolean isExpress() {
        return express;
    }

    public String getEffectiveAdId() {
        return adId;
    }

    @Override
    public String toString() {
        // Gives platform and id joined by a colon, for logs.
        return adsPlatform + ":" + adId;
    }
}
