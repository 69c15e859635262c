/*
 * Reads one check-in day from its JSON object: its id, whether it is checked, and its prize if it
 * has one.
 */
package com.to.base.network2;

import org.json.JSONObject;

/**
 * A day of the check-in.
 */
public class CheckInItem {

    private final String id;
    private final boolean checked;
    private final LotteryPrizeConfigBean drawPrizeConfig;

    /**
     * Built by CheckInInfo.parse. A missing id reads as an empty string and a missing checked flag
     * as false.
     */
    CheckInItem(JSONObject json) {
        id = json.optString("id");
        checked = json.optBoolean("checked");
        JSONObject prize = json.optJSONObject("prize");
        // A day without a prize object keeps a null prize, so callers must null-check
        // getDrawPrizeConfig.
        drawPrizeConfig = prize == null ? null : new LotteryPrizeConfigBean(prize);
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public LotteryPrizeConfigBean getDrawPrizeConfig() {
        return drawPrizeConfig;
    }
}
