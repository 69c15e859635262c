// Stand-in for the AnyThink (TopOn) mediation SDK: whether an ad is ready, and the info of the top one.
package sdkcore.mediation.model.info;

import core.mediation.base.api.AdInfo;

public class AdStatus {
    private final AdInfo topAdInfo;

    public AdStatus(AdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public boolean isValid() {
        return topAdInfo != null;
    }

    public AdInfo getTopAdInfo() {
        return topAdInfo;
    }

    /** The top ad's info, under the name the splash code calls. */
    public AdInfo I1IILIIL() {
        return topAdInfo;
    }
}
