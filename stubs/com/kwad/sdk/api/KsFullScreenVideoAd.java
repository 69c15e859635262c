// Stand-in for the KS ad SDK: a loaded full-screen video, shown as the placeholder ad.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlaceholderAd;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * videoPlayConfig is ignored here, while the SDK reads it to set up the play.
     */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        PlaceholderAd.show(activity, "KS", () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
        listener.onVideoPlayStart();
    }
}
