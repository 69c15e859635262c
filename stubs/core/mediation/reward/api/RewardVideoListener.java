// Stand-in for the AnyThink (TopOn) mediation SDK: the listener of a reward video placement.
package core.mediation.reward.api;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

public interface RewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(MediationError error);

    void onRewardedVideoAdPlayFailed(MediationError error, AdInfo info);

    void onRewardedVideoAdPlayEnd(AdInfo info);

    void onRewardedVideoAdClosed(AdInfo info);

    void onRewardedVideoAdPlayClicked(AdInfo info);

    void onRewardedVideoAdPlayStart(AdInfo info);

    void onReward(AdInfo info);
}
