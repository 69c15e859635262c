// Stand-in for the GDT ad SDK: an interstitial that loads and shows the placeholder ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

/**
 * The constructor's Activity is ignored; show plays PlaceholderAd, then calls onADExposure at
 * once.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(posId)) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(5004, "没有广告"));
            }
        });
    }

    public void show(Activity activity) {
        PlaceholderAd.show(activity, "GDT", listener::onADClicked, listener::onADClosed);
        listener.onADExposure();
    }
}
