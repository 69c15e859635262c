// Stand-in for the AnyThink (TopOn) mediation SDK: an interstitial placement that loads and shows the placeholder ad.
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import sdkcore.mediation.model.info.AdStatus;
import standin.PlaceholderAd;

/**
 * Loads through PlaceholderAd and keeps the filled AdInfo until show; the Context is ignored, and
 * every fill gets the same firm id 8 and eCPM 10.0.
 */
public class InterstitialAd {
    private final String placementId;
    private InterstitialListener listener;
    private AdInfo loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(placementId)) {
                loaded = new AdInfo(8, placementId, "standin", 10.0);
                if (listener != null) {
                    listener.onInterstitialAdLoaded();
                }
            } else if (listener != null) {
                listener.onInterstitialAdLoadFail(new MediationError("4001", "没有广告"));
            }
        });
    }

    public AdStatus getAdStatus() {
        return new AdStatus(loaded);
    }

    public void show(Activity activity) {
        AdInfo info = loaded;
        PlaceholderAd.show(activity, "AnyThink", () -> {
            if (listener != null) {
                listener.onInterstitialAdClicked(info);
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
        loaded = null;
        if (listener != null) {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        }
    }
}
