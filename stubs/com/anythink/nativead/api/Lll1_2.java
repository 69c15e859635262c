// Stand-in for the AnyThink (TopOn) mediation SDK: the dislike (close) listener of a native ad, under the name the code calls.
package com.anythink.nativead.api;

import core.mediation.base.api.AdInfo;

public interface Lll1_2 {
    /** The ad's close was tapped. */
    void I1IILIIL(ATNativeAdView view, AdInfo info);
}
