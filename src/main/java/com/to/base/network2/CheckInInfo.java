/*
 * Parses the check-in reply into a list of CheckInItem days, kept in server order, plus a flag for
 * whether today is checked in. parse returns null instead of throwing.
 */
package com.to.base.network2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in days of a lottery activity, and whether the user checked in today.
 */
public class CheckInInfo {

    public List<CheckInItem> checkInConfigs = new ArrayList<>();
    public boolean todayIsCheckIn;

    /** Null for a text that is not a check-in list. */
    public static CheckInInfo parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            CheckInInfo info = new CheckInInfo();
            // getJSONArray makes a missing day list fail the whole parse, while a missing today
            // flag just reads false.
            JSONArray days = json.getJSONArray("check_in_configs");
            for (int i = 0; i < days.length(); i++) {
                // getJSONObject throws if any entry is not an object, so one bad day makes the
                // whole result null.
                info.checkInConfigs.add(new CheckInItem(days.getJSONObject(i)));
            }
            info.todayIsCheckIn = json.optBoolean("today_is_check_in");
            return info;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
