/*
 * Runs one load of a network's ad and drives the fallback through the request's sources. load sets
 * the preload flag and hands loadAd a listener that reports the request event. A preloaded ad is
 * kept in this loader and registered with AdManager; on failure the listener either advances the
 * request or gives the error to the outer listener. deliverCache later hands the kept ad out once.
 */
package com.to.adsdk.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * Loads one ad of a network for the current source of a request. A failure moves the request to
 * its next source and starts that one through AdManager (startLoad, or as a preload again); a
 * preload keeps the ad in AdManager for the scene's next request, which takes it through
 * getValidCache.
 *
 * @param <T> the loaded ad
 */
public abstract class BaseAdLoader<T extends LoadedAd> {

    protected final Context context;
    protected final AdRequest config;
    protected final AdLoadListener listener;
    /**
     * Set by each load call and read when its result arrives, so a second load started before the
     * first answers changes how the first is handled.
     */
    private boolean preload;
    /**
     * The preloaded ad and its response; deliverCache clears the ad, so one kept ad is handed out
     * at most once.
     */
    private T loaded;
    private AdResponse loadedResponse;

    public BaseAdLoader(Context context, AdRequest config, AdLoadListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    protected abstract void loadAd(@NonNull AdLoadListener adLoadListener);

    /** Starts a load of this loader's format through AdManager. */
    protected abstract void startLoad(Context context, AdRequest request, AdLoadListener listener);

    /** Sets this network's fields of a reported event. */
    protected void onBuildEvent(AdConfig.AdConfigBuilder builder) {
    }

    /** Sets the fields of a load result on a reported event. */
    protected void applyLoadResult(AdConfig.AdConfigBuilder builder, AdResponse result) {
    }

    /** Binds a kept ad again before it is handed out. */
    protected void getValidCache(T ad) {
    }

    public String getAdFormat() {
        return config.getCategory();
    }

    /** The network's ad id. */
    public String getPlacementId() {
        return config.getPreferredAdId();
    }

    protected boolean isPreload() {
        return preload;
    }

    public String getSceneId() {
        return config.getSceneId();
    }

    public void load(boolean preload) {
        this.preload = preload;
        loadAd(new AdLoadListener<T>() {
            @Override
            public void onAdRequest(AdResponse response) {
                // The event carries this loader's format, scene and session id. Subclasses then
                // add their network fields and the result's fields, in that order, before it is
                // sent.
                AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder().setEvent("9000000038")
                        .setCategory(getAdFormat()).setSlot(getSceneId()).setRequestId(config.getSessionId());
                onBuildEvent(builder);
                applyLoadResult(builder, response);
                AdDotHelper.reportAdEvent(builder.build());
                listener.onAdRequest(response);
            }

            @Override
            public void onAdLoaded(T ad, AdResponse response, boolean cache) {
                // A preloaded ad is kept here and is also passed to the outer listener with the
                // cache flag it came with.
                if (BaseAdLoader.this.preload) {
                    loaded = ad;
                    loadedResponse = response;
                    AdManager.getInstance().keep(BaseAdLoader.this);
                }
                listener.onAdLoaded(ad, response, cache);
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
                // tryAdvance decides the fallback. When it returns false, the error reaches the
                // outer listener; otherwise the request is loaded again through AdManager, as a
                // preload if this load was one.
                if (!config.tryAdvance()) {
                    listener.onAdError(error, response);
                } else if (BaseAdLoader.this.preload) {
                    AdManager.getInstance().preloadAd(context, config, listener);
                } else {
                    startLoad(context, config, listener);
                }
            }
        });
    }

    /**
     * Hands the kept ad to the listener, bound again; false when there is none still valid.
     */
    @SuppressWarnings("unchecked")
    public boolean deliverCache(AdLoadListener target) {
        // The field is cleared before the checks, so even an invalid ad is dropped and a later
        // call returns false.
        T ad = loaded;
        loaded = null;
        if (ad == null || !ad.isValid()) {
            return false;
        }
        getValidCache(ad);
        target.onAdLoaded(ad, loadedResponse, true);
        return true;
    }
}
