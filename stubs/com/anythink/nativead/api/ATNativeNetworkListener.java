// Stand-in for the AnyThink (TopOn) mediation SDK: the listener of a native placement's load.
package com.anythink.nativead.api;

import core.mediation.base.api.MediationError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(MediationError error);
}
