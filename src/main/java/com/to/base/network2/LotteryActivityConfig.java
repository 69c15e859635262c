/*
 * Parses the lottery activity reply into its id and the count of collected fragments. parse
 * returns null instead of throwing.
 */
package com.to.base.network2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lottery activity: its id and the fragments the user has collected in it.
 */
public class LotteryActivityConfig {

    private String activityId;
    private int fragments;

    /** Null for a text that is not an activity. */
    public static LotteryActivityConfig parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            LotteryActivityConfig config = new LotteryActivityConfig();
            // The id is required, because getString throws when it is missing. A missing fragment
            // count defaults to 0.
            config.activityId = json.getString("activity_id");
            config.fragments = json.optInt("fragments");
            return config;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public int getFragments() {
        return fragments;
    }
}
