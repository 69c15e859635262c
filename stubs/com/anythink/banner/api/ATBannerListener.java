// Stand-in for the AnyThink (TopOn) mediation SDK: the listener of a banner, under the names the code calls.
package com.anythink.banner.api;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

public interface ATBannerListener {
    void onBannerLoaded();

    /** Failed to load. */
    void ILL(MediationError error);

    /** Clicked. */
    void Lll1(AdInfo info);

    /** Shown. */
    void ILL(AdInfo info);

    /** Closed. */
    void IIillI(AdInfo info);

    /** Refreshed by itself. */
    void I1IILIIL(AdInfo info);

    /** Failed to refresh by itself. */
    void I1IILIIL(MediationError error);
}
