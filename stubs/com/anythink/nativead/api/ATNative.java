// Stand-in for the AnyThink (TopOn) mediation SDK: a native placement that loads ads, under the names the code calls.
package com.anythink.nativead.api;

import android.content.Context;

import java.util.Map;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import sdkcore.mediation.model.info.AdStatus;
import standin.PlaceholderAd;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private AdInfo loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The ad status. */
    public AdStatus I1IILIIL() {
        return new AdStatus(loaded);
    }

    /** Sets the local extras. */
    public void I1IILIIL(Map<String, Object> extra) {
    }

    /** Requests an ad. */
    public void IIillI() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(placementId)) {
                loaded = new AdInfo(2, placementId, "standin", 10.0);
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(new MediationError("4001", "没有广告"));
            }
        });
    }

    /** The loaded ad, taken once; null when there is none. */
    public lIilI ILL() {
        AdInfo info = loaded;
        loaded = null;
        return info == null ? null : new lIilI(info);
    }
}
