// Stand-in for the GDT ad SDK: a splash ad that is fetched first and then shown in a container.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(posId)) {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            } else {
                listener.onNoAD(new AdError(5004, "没有广告"));
            }
        });
    }

    /**
     * onADTick is never called here, so no countdown reaches the listener; the SDK ticks while the
     * ad shows.
     */
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAd.splash(activity, "GDT", listener::onADClicked, listener::onADDismissed));
        listener.onADPresent();
        listener.onADExposure();
    }
}
