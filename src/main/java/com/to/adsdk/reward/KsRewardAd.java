/*
 * Plays a KS reward video. play attaches a listener that maps the SDK's callbacks onto RewardAd's
 * events, then shows the ad on the given activity.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;

/**
 * A KS reward video.
 */
public class KsRewardAd extends RewardAd {

    private final KsRewardVideoAd ad;

    public KsRewardAd(KsRewardVideoAd ad, AdRequest request) {
        super(request, AdManager.PLATFORM_KS);
        this.ad = ad;
    }

    @Override
    protected void play(Activity activity) {
        // The listener is attached at play time rather than at load. RewardAd.show has therefore
        // already stored the caller's listener by the time any callback arrives.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                clicked();
            }

            @Override
            public void onPageDismiss() {
                closed();
            }

            @Override
            public void onRewardVerify() {
                rewarded();
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
                // The show event is counted when playback starts. The end of playback reports
                // nothing, and dismissing the page is the close.
                shown();
            }
        });
        ad.showRewardVideoAd(activity, null);
    }
}
