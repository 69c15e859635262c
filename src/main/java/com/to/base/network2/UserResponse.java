/*
 * Parses the user reply into public fields. Only user_id is required, and its absence makes the
 * result null. The other fields fall back to an empty string, false or 0.
 */
package com.to.base.network2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user as the server knows them: id, session, login, coins and balances.
 */
public class UserResponse {

    public String userId;
    public String sessionKey;
    public boolean loggedIn;
    public long coinCount;
    public double cashValue;
    public double withdrawableMoney;

    /** Null for a text that is not a user. */
    public static UserResponse parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            UserResponse user = new UserResponse();
            user.userId = json.getString("user_id");
            user.sessionKey = json.optString("session_key");
            user.loggedIn = json.optBoolean("logged_in");
            user.coinCount = json.optLong("coin_count");
            // optDouble also returns the 0 fallback when the value is present but not a number.
            user.cashValue = json.optDouble("cash_value", 0);
            user.withdrawableMoney = json.optDouble("withdrawable_money", 0);
            return user;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
