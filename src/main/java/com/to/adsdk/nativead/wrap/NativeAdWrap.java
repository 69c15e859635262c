/*
 * Base class for native ad wrappers. renderView delivers either a view or an error to the
 * AdCallback, and each subclass defines pause, resume and destroy.
 */
package com.to.adsdk.nativead.wrap;

import android.content.Context;

import com.to.adsdk.wrap.base.LoadedAd;

/**
 * base ad for inline native ads, contains a adsource instance.
 * <p>
 * 自渲染广告基类
 */

public abstract class NativeAdWrap extends LoadedAd {

    /**
     * False until setExpressMode is called. Subclasses can read it when they build reports.
     */
    private boolean expressMode;

    public NativeAdWrap(com.to.adsdk.AdRequest adSource) {
        super(adSource);
    }

    protected int adType;

    public abstract void renderView(Context activity, AdCallback callback);

    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    public boolean isExpressMode() {
        return expressMode;
    }

    public abstract void pauseAd();

    public abstract void resumeAd();

    public abstract void destroyAd();

}
