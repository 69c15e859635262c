/*
 * Wraps an already loaded KsDrawAd in the BaseDrawAdWrap contract. renderView stores the listener,
 * binds the ad's interaction listener and gets the draw view synchronously. It then reports
 * success or failure at once. The stored view and listener are later used by the click callback.
 * Show and click events go to AdDotHelper as an AdConfig built from the request's fields; video
 * playback events are only logged.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdRequest;
import com.device.base.common.LogUtils;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdError2;

public class KsDrawAdWrap extends BaseDrawAdWrap {
    private static final String TAG = "KSDrawVideoAdWrap";
    private KsDrawAd ad;
    private DrawAdListener listener;
    /**
     * Kept from renderView so the click callback can hand the rendered view back to the listener.
     */
    private View view;

    public KsDrawAdWrap(KsDrawAd ad, AdRequest adSource) {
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
        // A null ad fails at once, without storing the listener or binding callbacks.
        if (ad == null) {
            if (listener != null) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // Stored before binding because the interaction callbacks read this field, not the
        // parameter.
        this.listener = listener;
        // Bound before getDrawView, so each renderView call registers a fresh interaction
        // listener.
        bindListener(ad);
        view = ad.getDrawView(context);
        // With a null listener the view is still built and kept, but no outcome is reported.
        if (listener != null) {
            // No view for the context is a failed render.
            if (view == null) {
                listener.onRenderFail(new AdError2(1, "draw view is empty", "draw view is empty"));
            } else {
                listener.onRenderSuccess(view);
            }
        }

    }

    private void bindListener(KsDrawAd ad) {
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            // The event is reported before the listener is told, and the listener gets the view
            // stored by renderView.
            @Override
            public void onAdClicked() {
                LogUtils.i("ToSdk", TAG, "onAdClicked", getPlatform(), getSlotId());
                reportEvent("9000000042");
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.i("ToSdk", TAG, "onAdShow", getPlatform(), getSlotId());
                reportEvent("9000000041");
            }

            // The playback callbacks only log; nothing is reported or forwarded.
            @Override
            public void onVideoPlayEnd() {
                LogUtils.i("ToSdk", TAG, "onVideoPlayEnd", getPlatform(), getSlotId());
            }

            @Override
            public void onVideoPlayError() {
                LogUtils.i("ToSdk", TAG, "onVideoPlayError", getPlatform(), getSlotId());
            }

            @Override
            public void onVideoPlayPause() {
                LogUtils.i("ToSdk", TAG, "onVideoPlayPause", getPlatform(), getSlotId());
            }

            @Override
            public void onVideoPlayResume() {
                LogUtils.i("ToSdk", TAG, "onVideoPlayResume", getPlatform(), getSlotId());
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.i("ToSdk", TAG, "onVideoPlayStart", getPlatform(), getSlotId());
            }
        });
    }

    private void reportEvent(String reportType) {
        // Each event is sent as a new AdConfig; the placement takes getPlatform() and the region
        // takes getChannelId().
        AdConfig adConfig = new AdConfig.AdConfigBuilder().setRequestId(getRequestId()).setEvent(reportType)
                .setCategory("15").setNetwork("28")
                .setSlot(getSlotId()).setAdPlacement(getPlatform()).setRegion(getChannelId()).build();
        AdDotHelper.reportAdEvent(adConfig);
    }
}
