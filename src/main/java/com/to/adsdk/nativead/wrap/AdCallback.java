/*
 * Callbacks a native wrap fires when its view is rendered, clicked, closed or fails.
 */
package com.to.adsdk.nativead.wrap;

import android.view.View;

import app.sdk.ad.AdError2;

/**
 * What a rendered native ad does.
 */
public interface AdCallback {
    void onRendered(View view, int adType);

    void onClick(View view);

    void onClose();

    void onAdError(AdError2 error);
}
