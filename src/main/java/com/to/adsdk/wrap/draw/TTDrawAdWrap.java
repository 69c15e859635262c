/*
 * Wraps a loaded TTNativeExpressAd in the draw ad contract. Unlike the synchronous Kuaishou path,
 * renderView registers an express interaction listener and calls render. The result then arrives
 * through that listener's onRenderSuccess or onRenderFail, which forward to the stored
 * DrawAdListener. Show and click callbacks also report events through AdDotHelper.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdRequest;
import com.device.base.common.LogUtils;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdError2;

public class TTDrawAdWrap extends BaseDrawAdWrap {
    private static final String TAG = "TTDrawVideoAdWrap";
    private TTNativeExpressAd ad;
    private DrawAdListener listener;

    public TTDrawAdWrap(TTNativeExpressAd ad, AdRequest adSource) {
        super(adSource);
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        return ad != null;
    }

    @Override
    public void renderView(Context context, DrawAdListener listener) {
        LogUtils.i("ToSdk", TAG, "renderView", getPlatform(), getSlotId());
        // A null ad fails at once, and render is never called.
        if (ad == null) {
            if (listener != null) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // The callbacks read this field, so a later renderView call replaces the listener that
        // every later callback reaches.
        this.listener = listener;
        // Registered before render() so that the render outcome and later events reach this
        // listener.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogUtils.i("ToSdk", TAG, "setExpressInteractionListener onAdClicked", getPlatform(), getSlotId());
                reportEvent("9000000042");

                if (TTDrawAdWrap.this.listener != null) {
                    TTDrawAdWrap.this.listener.onAdClicked(view);
                }
            }

            // Show is only reported; DrawAdListener has no show callback to forward to.
            @Override
            public void onAdShow(View view, int i) {
                LogUtils.i("ToSdk", TAG, "setExpressInteractionListener onAdShow", getPlatform(), getSlotId());
                reportEvent("9000000041");

            }

            // A failure becomes error type 3 with the platform code as a string, so code 101 with
            // message "timeout" gives code "101" and message "timeout".
            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtils.e("ToSdk", TAG, "setExpressInteractionListener onRenderFail", getPlatform(), getSlotId());
                if (TTDrawAdWrap.this.listener != null) {
                    TTDrawAdWrap.this.listener.onRenderFail(new AdError2(3,
                            String.valueOf(i), s));
                }
            }

            // The size arguments v and v1 are only logged; the listener receives just the view.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogUtils.i("ToSdk", TAG, "setExpressInteractionListener onRenderSuccess", v, v1, getPlatform(), getSlotId());
                if (TTDrawAdWrap.this.listener != null) {
                    TTDrawAdWrap.this.listener.onRenderSuccess(view);
                }
            }
        });

        // Called last, once the listener is in place.
        ad.render();
    }

    private void reportEvent(String reportType) {
        // Same field mapping as KsDrawAdWrap, except that setNetwork gets "15" here and "28"
        // there.
        AdConfig adConfig = new AdConfig.AdConfigBuilder().setRequestId(getRequestId()).setEvent(reportType)
                .setCategory("15").setNetwork("15")
                .setSlot(getSlotId()).setAdPlacement(getPlatform()).setRegion(getChannelId()).build();
        AdDotHelper.reportAdEvent(adConfig);
    }
}
