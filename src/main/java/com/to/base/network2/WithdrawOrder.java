/*
 * Parses a withdraw order reply into whether the order was paid and when it finished.
 */
package com.to.base.network2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A withdraw order's state.
 */
public class WithdrawOrder {

    private boolean orderSuccess;
    private long finishedTime;

    /** Null for a text that is not an order. */
    public static WithdrawOrder parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            WithdrawOrder order = new WithdrawOrder();
            // Only status 2 counts as success, and any other value reads as false. A missing
            // status fails the parse and gives null.
            order.orderSuccess = json.getInt("status") == 2;
            // Reads 0 when the reply has no finish time.
            order.finishedTime = json.optLong("finished_time");
            return order;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public boolean isOrderSuccess() {
        return orderSuccess;
    }

    public long getFinishedTime() {
        return finishedTime;
    }
}
