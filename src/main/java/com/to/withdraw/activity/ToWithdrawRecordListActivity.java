/*
 * Lists the user's withdraw orders. onCreate asks SdkApiClient for them with the session key, and
 * showRecords turns the "orders" array into one line of text per order in tv_records.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.user.UserInfoManager;

/**
 * The user's withdraw orders: amount, time and state.
 */
public class ToWithdrawRecordListActivity extends BaseWithdrawActivity {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdrawRecordListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_records);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SdkApiClient.getWithdrawRecords(UserInfoManager.getInstance().getSessionKey(), new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    showRecords(new JSONObject(data).getJSONArray("orders"));
                } catch (JSONException e) {
                    // Bad JSON goes to the empty onFailure, so the list stays blank.
                    onFailure(code, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * A missing field throws before setText, so a list that is only partly read shows nothing at
     * all; an empty array shows to_wd_no_records instead.
     */
    private void showRecords(JSONArray orders) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            // Each line is the amount, the time and the state, joined by two spaces, and
            // apply_time is read as milliseconds since the epoch, as Date(long) takes it. For
            // example, cash_amount "0.3" with status 2 gives the to_wd_x_rmb text for 0.3, then
            // the time, then the success text. Any status other than 2 shows as dealing.
            text.append(getString(R.string.to_wd_x_rmb, order.getString("cash_amount"))).append("  ")
                    .append(format.format(new Date(order.getLong("apply_time")))).append("  ")
                    .append(getString(order.getInt("status") == 2 ? R.string.to_wd_wx_deal_success : R.string.to_wd_wx_dealing))
                    .append('\n');
        }
        ((TextView) findViewById(R.id.tv_records)).setText(orders.length() == 0 ? getString(R.string.to_wd_no_records) : text);
    }
}
