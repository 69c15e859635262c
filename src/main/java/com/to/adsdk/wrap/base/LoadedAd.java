/*
 * Holds the request behind a loaded ad along with its creation time. Each getter reads one request
 * field and returns null when no request is set.
 */
package com.to.adsdk.wrap.base;

/**
 * loaded ad base class.
 */

public abstract class LoadedAd {

    private static final int EXPIRE_MS = 60 * 60 * 1000;

    protected com.to.adsdk.AdRequest adSource;

    private long createTime;

    public LoadedAd(com.to.adsdk.AdRequest adSource) {
        this.adSource = adSource;
        this.createTime = System.currentTimeMillis();
    }

    public String getSlotId() {
        return adSource == null ? null : adSource.getPreferredAdId();
    }

    public String getRequestId() {
        return adSource == null ? null : adSource.getSessionId();
    }

    public String getChannelId() {
        return adSource == null ? null : adSource.getSourceName();
    }

    public String getPlatform() {
        return adSource == null ? null : adSource.getSceneId();
    }

    /**
     * An ad is valid for under an hour from construction. EXPIRE_MS is 3,600,000 ms, so an ad 59
     * minutes old passes and one exactly 60 minutes old fails.
     */
    public boolean isValid() {
        return System.currentTimeMillis() - createTime < EXPIRE_MS;
    }


    /**
     * A null request is ignored. Otherwise copyFrom is called on the new request with the old one,
     * and createTime is left unchanged, so age still counts from construction.
     */
    public void setSource(com.to.adsdk.AdRequest adSource) {
        if (adSource == null) {
            return;
        }
        if (this.adSource != null) {
            adSource.copyFrom(this.adSource);
        }
        this.adSource = adSource;
    }
}
