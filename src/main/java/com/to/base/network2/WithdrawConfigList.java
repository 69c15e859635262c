/*
 * Parses the withdraw configs reply into WithdrawConfigBean items, kept in server order. parse
 * returns null instead of throwing.
 */
package com.to.base.network2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The amounts of a kind of withdraw.
 */
public class WithdrawConfigList {

    public List<WithdrawConfigBean> withdrawConfigs = new ArrayList<>();

    /** Null for a text that is not a list. */
    public static WithdrawConfigList parse(String text) {
        try {
            // getJSONArray throws when withdraw_configs is missing, so that case gives null rather
            // than an empty list. An empty array gives an empty list.
            JSONArray items = new JSONObject(text).getJSONArray("withdraw_configs");
            WithdrawConfigList list = new WithdrawConfigList();
            for (int i = 0; i < items.length(); i++) {
                list.withdrawConfigs.add(new WithdrawConfigBean(items.getJSONObject(i)));
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
