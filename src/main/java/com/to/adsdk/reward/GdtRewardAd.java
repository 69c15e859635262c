/*
 * Plays a GDT RewardVideoAD and turns the SDK callbacks, which the loader relays into the report
 * methods, into RewardAd's shown, rewarded, clicked and closed events.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;

import app.sdk.ad.AdResponse;

/**
 * A GDT reward video; its loader hands the SDK's callbacks to the report methods.
 */
public class GdtRewardAd extends RewardAd {

    /**
     * Not set by the constructor. setRewardVideoAd must store it before show, because play calls
     * it directly.
     */
    private RewardVideoAD rewardVideoAd;

    public GdtRewardAd(AdRequest request) {
        super(request, AdManager.PLATFORM_GDT);
    }

    public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    protected void play(Activity activity) {
        rewardVideoAd.showAD(activity);
    }

    /**
     * The AdResponse arguments are taken but never read. Only the kind of callback decides which
     * event fires.
     */
    public void reportShow(AdResponse response) {
        shown();
    }

    /**
     * Video start and end report nothing. The show event comes from reportShow and the close from
     * reportClose.
     */
    public void reportVideoStart(AdResponse response) {
    }

    public void reportReward(AdResponse response) {
        rewarded();
    }

    public void reportClick(AdResponse response) {
        clicked();
    }

    public void reportVideoEnd(AdResponse response) {
    }

    public void reportClose(AdResponse response) {
        closed();
    }
}
