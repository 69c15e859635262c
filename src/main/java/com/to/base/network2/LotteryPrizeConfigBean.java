/*
 * Reads a check-in day's prize from its JSON object. A missing picture address reads as an empty
 * string and a missing count as 0.
 */
package com.to.base.network2;

import org.json.JSONObject;

/**
 * The prize of a check-in day: its picture and the fragments it gives.
 */
public class LotteryPrizeConfigBean {

    private final String imageUrl;
    private final int fragmentCount;

    LotteryPrizeConfigBean(JSONObject json) {
        imageUrl = json.optString("image_url");
        fragmentCount = json.optInt("fragment_count");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFragmentCount() {
        return fragmentCount;
    }
}
