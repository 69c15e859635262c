// Stand-in for the AnyThink (TopOn) mediation SDK: the info of the network ad that filled.
package core.mediation.base.api;

public class AdInfo {
    private final int networkFirmId;
    private final String adSourceId;
    private final String appKey;
    private final double ecpm;

    public AdInfo(int networkFirmId, String adSourceId, String appKey, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.adSourceId = adSourceId;
        this.appKey = appKey;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public double getEcpm() {
        return ecpm;
    }
}
