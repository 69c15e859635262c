// Stand-in for the KS ad SDK: a loaded reward video, played as the placeholder ad; closing it after the play rewards.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.PlaceholderAd;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * videoPlayConfig is ignored here; the SDK reads it to set up the play.
     */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        PlaceholderAd.show(activity, "KS", () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
        listener.onVideoPlayStart();
    }
}
