/*
 * Loaders call onAdRequest when a load starts, then onAdLoaded or onAdError with the result.
 */
package com.to.adsdk.cache;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * The outcome of an ad load; cache is true for an ad that was loaded ahead and kept.
 */
public interface AdLoadListener<T> {
    void onAdRequest(AdResponse response);

    void onAdLoaded(T ad, AdResponse response, boolean cache);

    void onAdError(AdError2 error, AdResponse response);
}
