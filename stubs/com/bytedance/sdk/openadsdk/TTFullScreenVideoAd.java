// Stand-in for the TT (Pangle) ad SDK: a loaded full-screen video, shown as the placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.PlaceholderAd;

/**
 * Plays PlaceholderAd; onSkippedVideo never fires, and showFullScreenVideoAd calls the listener
 * without a null check.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAd.show(activity, "TT", () -> listener.onAdVideoBarClick(), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
        listener.onAdShow();
    }
}
