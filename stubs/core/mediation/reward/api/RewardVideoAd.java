// Stand-in for the AnyThink (TopOn) mediation SDK: a reward video placement that loads and plays as the placeholder ad.
package core.mediation.reward.api;

import android.app.Activity;
import android.content.Context;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import sdkcore.mediation.model.info.AdStatus;
import standin.PlaceholderAd;

public class RewardVideoAd {
    private final String placementId;
    private RewardVideoListener listener;
    private AdInfo loaded;

    public RewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(placementId)) {
                loaded = new AdInfo(2, placementId, "standin", 10.0);
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            } else if (listener != null) {
                listener.onRewardedVideoAdFailed(new MediationError("4001", "没有广告"));
            }
        });
    }

    public AdStatus checkAdStatus() {
        return new AdStatus(loaded);
    }

    /** Plays the ad; with no listener set (it was dropped after a load ahead) nobody hears it. */
    public void show(Activity activity) {
        AdInfo info = loaded;
        loaded = null;
        PlaceholderAd.show(activity, "AnyThink", () -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayClicked(info);
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(info);
        }
    }
}
