/*
 * Base of every interstitial wrap. Each network's SDK callbacks call onShown, onClicked, onClosed
 * or onVideoEnded, which send an event report and then pass the matching call to the listener
 * stored by show. Subclasses must set showListener in show before the SDK can fire; otherwise the
 * events are still reported but reach no listener.
 */
package com.to.adsdk.adapter.interstitial;

import android.app.Activity;

import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;
import com.to.tosdk.AdConfig;

import app.ad.interstitial.InterstitialAdListener;
import app.sdk.ad.AdResponse;

/**
 * A loaded interstitial of a network; show hands its show, click, close and video end to the
 * listener.
 */
public abstract class InterstitialWrap extends LoadedAd {

    /**
     * Null until show runs; every forwarding method checks it.
     */
    protected InterstitialAdListener showListener;

    public InterstitialWrap(AdRequest adSource) {
        super(adSource);
    }

    public abstract void show(Activity activity, InterstitialAdListener listener);

    /**
     * Builds a new response on each call from the request's platform, slot and request id.
     */
    protected AdResponse response() {
        return new AdResponse(getPlatform(), getSlotId(), getRequestId(), null);
    }

    /**
     * Every report carries category "13" plus the request id, slot, platform and channel of this
     * ad.
     */
    private void report(String event) {
        AdDotHelper.reportAdEvent(new AdConfig.AdConfigBuilder().setEvent(event).setCategory("13")
                .setRequestId(getRequestId()).setSlot(getSlotId()).setAdPlacement(getPlatform())
                .setRegion(getChannelId()).build());
    }

    protected void onShown() {
        report("9000000041");
        if (showListener != null) {
            showListener.onShow(response());
        }
    }

    protected void onClicked() {
        report("9000000042");
        if (showListener != null) {
            showListener.onClicked(response());
        }
    }

    protected void onClosed() {
        report("9000000043");
        if (showListener != null) {
            showListener.onClose(response());
        }
    }

    /**
     * Unlike the other events, the video end is only forwarded and never reported.
     */
    protected void onVideoEnded() {
        if (showListener != null) {
            showListener.onVideoEnd(response());
        }
    }
}
