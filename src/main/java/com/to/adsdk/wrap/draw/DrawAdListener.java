/*
 * Callbacks a draw ad wrapper uses to hand back its rendered view, a render error, or the view
 * that was clicked.
 */
package com.to.adsdk.wrap.draw;

import android.view.View;

import app.sdk.ad.AdError2;

public interface DrawAdListener {
    void onRenderSuccess(View view);
    void onRenderFail(AdError2 adError);
    void onAdClicked(View view);
}
