/*
 * Wraps a TTNativeExpressAd as an interstitial. The constructor attaches the interaction listener
 * and starts rendering, and show() stores the caller's listener before it displays the ad. The
 * show and click callbacks notify that listener when one is set, and they report an event code
 * through TtAdLoader.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.TtAdLoader;

import app.sdk.ad.AdResponse;

import app.ad.interstitial.InterstitialAdListener;

public class ExpressAdWrap extends InterstitialWrap {

    private TTNativeExpressAd ad;

    private InterstitialAdListener listener;

    /**
     * Rendering starts here at construction, not at show(). The listener is bound first, so
     * callbacks raised once render() runs already reach the handlers below.
     */
    public ExpressAdWrap(AdRequest adSource, TTNativeExpressAd ad) {
        super(adSource);
        this.ad = ad;
        bindAdListeners(ad);
        this.ad.render();
    }

    /**
     * This replaces the age check in LoadedAd, so this wrapper never expires by time. Only a null
     * ad makes it invalid.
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
        // The listener is stored before display so that onAdShow can find it. When the ad is null,
        // the listener is still stored but nothing is shown.
        this.listener = listener;
        if (ad != null) {
            ad.showInteractionExpressAd(activity);
        }
    }

    private void bindAdListeners(TTNativeExpressAd ad) {
        // listener stays null until show() runs, so an event before that is reported but not
        // passed on.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onClicked(buildAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onShow(buildAdInfo());
                }
                reportEvent("9000000041");
            }

            // Both render callbacks are empty, so a render result neither notifies the listener
            // nor reports an event.
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
    }

    private void reportEvent(String eventCode) {
        TtAdLoader.getInstance().reportRequest(eventCode, "13", adSource);
    }
}
