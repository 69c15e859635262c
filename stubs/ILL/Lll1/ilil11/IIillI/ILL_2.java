// Stand-in for the AnyThink (TopOn) mediation SDK: the listener of a splash ad, under the names the code calls.
package ILL.Lll1.ilil11.IIillI;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

public interface ILL_2 {
    /** Dismissed. */
    void Lll1(AdInfo info);

    void onAdLoaded();

    /** No ad. */
    void I1IILIIL(MediationError error);

    /** Shown. */
    void ILL(AdInfo info);

    /** Clicked. */
    void I1IILIIL(AdInfo info);
}
