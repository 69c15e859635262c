/*
 * Holds a format, an ad id, a slot id and an optional AdInfo, none changeable after construction.
 * toString joins the first three with slashes and leaves the info out, for example "fmt/id/slot",
 * with "null" for any missing part.
 */
package app.sdk.ad;

import core.mediation.base.api.AdInfo;

/**
 * What a request, load or event was about: the format or platform, the network's ad id, the slot
 * or request, and for AnyThink the network that filled.
 */
public class AdResponse {

    private final String format;
    private final String adId;
    private final String slotId;
    private final AdInfo info;

    public AdResponse(String format, String adId, String slotId, AdInfo info) {
        this.format = format;
        this.adId = adId;
        this.slotId = slotId;
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return format + "/" + adId + "/" + slotId;
    }
}
