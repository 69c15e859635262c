// Stand-in for the AnyThink (TopOn) mediation SDK: the event listener of a native ad, under the names the code calls.
package com.anythink.nativead.api;

import core.mediation.base.api.AdInfo;

public interface IliL_2 {
    /** Impressed. */
    void ILL(ATNativeAdView view, AdInfo info);

    /** Clicked. */
    void I1IILIIL(ATNativeAdView view, AdInfo info);

    /** Video started. */
    void I1IILIIL(ATNativeAdView view);

    /** Video progress. */
    void I1IILIIL(ATNativeAdView view, int progress);

    /** Video ended. */
    void ILL(ATNativeAdView view);
}
