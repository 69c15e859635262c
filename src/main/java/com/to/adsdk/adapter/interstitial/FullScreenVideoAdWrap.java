/*
 * Wraps a TTFullScreenVideoAd as an interstitial. The constructor attaches the interaction
 * listener, and show() records the caller's listener and then plays the video. The show, bar-click
 * and close callbacks report an event code through TtAdLoader and notify the listener when one is
 * set. Video completion only notifies, and a skip does nothing.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.TtAdLoader;

import app.sdk.ad.AdResponse;

import app.ad.interstitial.InterstitialAdListener;

/**
 * full screen video ad that contains a ad source instance
 * <p>
 * 全屏视频包裹类
 */

public class FullScreenVideoAdWrap extends InterstitialWrap {

    private TTFullScreenVideoAd ad;

    private InterstitialAdListener listener;

    /**
     * Unlike the express wrapper, no render() call is made here; show() displays the ad directly.
     */
    public FullScreenVideoAdWrap(AdRequest adSource, TTFullScreenVideoAd ad) {
        super(adSource);
        this.ad = ad;
        bindAdListeners(ad);
    }

    /**
     * Only a null ad makes this wrapper invalid. The one-hour age check in LoadedAd does not
     * apply.
     */
    @Override
    public boolean isValid() {
        return ad != null;
    }

    public AdResponse buildAdInfo() {
        return TtAdLoader.buildAdInfo(getRequestId(), getSlotId(), getChannelId());
    }

    @Override
    public void show(Activity activity, InterstitialAdListener listener) {
        this.listener = listener;
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        }
    }

    private void bindAdListeners(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow(buildAdInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onClicked(buildAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // A close is reported before the listener is notified, which is the reverse of the
                // show and click order.
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onClose(buildAdInfo());
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion notifies the listener but reports no event.
                if (listener != null) {
                    listener.onVideoEnd(buildAdInfo());
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    private void reportEvent(String eventCode) {
        TtAdLoader.getInstance().reportRequest(eventCode, "13", adSource);
    }
}
