/*
 * Parses an accepted withdrawal from the apply reply and carries it between screens as a
 * Parcelable. parse requires order_id and defaults the rest. writeToParcel and CREATOR must write
 * and read the five fields in the same order and with the same types, or every field after a
 * mismatch is read wrong.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An accepted withdraw application: its order, amount, time, whether it is paid out by itself,
 * and how often to ask for its state.
 */
public class WithdrawApplyResult implements Parcelable {

    private String orderId;
    private String cashAmount;
    private long applyTime;
    private boolean autoTransfer;
    private int maxPollNum;

    /**
     * Private, so instances come only from parse or CREATOR.
     */
    private WithdrawApplyResult() {
    }

    /** Null for a text that is not an application. */
    public static WithdrawApplyResult parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            WithdrawApplyResult result = new WithdrawApplyResult();
            // getString makes a missing order id fail the parse. The other fields default to an
            // empty string, 0 or false, so a missing max_poll_num gives 0.
            result.orderId = json.getString("order_id");
            result.cashAmount = json.optString("cash_amount");
            result.applyTime = json.optLong("apply_time");
            result.autoTransfer = json.optBoolean("auto_transfer");
            result.maxPollNum = json.optInt("max_poll_num");
            return result;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public boolean isAutoTransfer() {
        return autoTransfer;
    }

    public int getMaxPollNum() {
        return maxPollNum;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(cashAmount);
        dest.writeLong(applyTime);
        // The boolean travels as an int of 1 or 0. createFromParcel maps 1 back to true and
        // anything else to false.
        dest.writeInt(autoTransfer ? 1 : 0);
        dest.writeInt(maxPollNum);
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<WithdrawApplyResult> CREATOR = new Creator<WithdrawApplyResult>() {
        @Override
        public WithdrawApplyResult createFromParcel(Parcel in) {
            WithdrawApplyResult result = new WithdrawApplyResult();
            result.orderId = in.readString();
            result.cashAmount = in.readString();
            result.applyTime = in.readLong();
            result.autoTransfer = in.readInt() == 1;
            result.maxPollNum = in.readInt();
            return result;
        }

        @Override
        public WithdrawApplyResult[] newArray(int size) {
            // Used by the framework for arrays of this type. Its entries start as null.
            return new WithdrawApplyResult[size];
        }
    };
}
