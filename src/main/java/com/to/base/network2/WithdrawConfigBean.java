/*
 * Reads one withdraw amount from its JSON object: its id, the amount as text, and the user's order
 * status. Each defaults to an empty string or 0 when missing.
 */
package com.to.base.network2;

import org.json.JSONObject;

/**
 * An amount that can be withdrawn, and the state of the user's order for it.
 */
public class WithdrawConfigBean {

    private final String id;
    private final String income;
    private final int orderStatus;

    WithdrawConfigBean(JSONObject json) {
        id = json.optString("id");
        income = json.optString("income");
        // A missing status reads as 0, which by getOrderStatus means the amount can be applied
        // for.
        orderStatus = json.optInt("order_status");
    }

    public String getId() {
        return id;
    }

    /** The amount in yuan, such as "0.3". */
    public String getIncome() {
        return income;
    }

    /** 0 can be applied for, 1 being checked, 2 paid. */
    public int getOrderStatus() {
        return orderStatus;
    }
}
