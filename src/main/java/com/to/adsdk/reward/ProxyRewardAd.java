/*
 * Plays an AnyThink reward video through a RewardVideoAd delegate. The loader reaches the delegate
 * through getDelegate, and it relays the delegate's callbacks into the report methods, which
 * become RewardAd events.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.device.base.common.LogUtils;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import core.mediation.reward.api.RewardVideoAd;

/**
 * An AnyThink reward video; its loader hands the placement's callbacks to the report methods.
 */
public class ProxyRewardAd extends RewardAd {

    private final RewardVideoAd delegate;

    public ProxyRewardAd(RewardVideoAd delegate, AdRequest request) {
        super(request, AdManager.PLATFORM_AT);
        this.delegate = delegate;
    }

    public RewardVideoAd getDelegate() {
        return delegate;
    }

    @Override
    protected void play(Activity activity) {
        delegate.show(activity);
    }

    /** A video that could not play ends as a close. */
    public void reportError(MediationError error, AdInfo info) {
        // The listener hears only onClose, so the error's full info is logged here to keep the
        // reason for the failure.
        LogUtils.e("ToSdk", "ProxyRewardAd", "play failed", error.getFullInfo());
        closed();
    }

    /**
     * Playback end reports nothing. The close arrives separately through reportClose.
     */
    public void reportPlayEnd(AdInfo info) {
    }

    public void reportClose(AdInfo info) {
        closed();
    }

    public void reportClick(AdInfo info) {
        clicked();
    }

    public void reportShow(AdInfo info) {
        shown();
    }

    public void reportReward(AdInfo info) {
        rewarded();
    }
}
