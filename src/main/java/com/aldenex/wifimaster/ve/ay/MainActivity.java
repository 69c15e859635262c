package com.aldenex.wifimaster.ve.ay;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lib.common.base.BaseActivity;
import com.to.base.network2.AppConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.statement.AppStatementCallback;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.ServiceSuspensionDialog;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;

import app.sdk.common.config.SdkConfig2;
import confused.Acc;
import confused.CA;
import confused.WOA;

/**
 * The home screen: one entry per function screen.
 */
public class MainActivity extends BaseActivity implements AppStatementCallback {

    private LinearLayout mLayEntries;
    private boolean statementAgreed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLayEntries = findViewById(R.id.lay_entries);
        FragmentNavigator.getInstance().attach(this);
        SdkApiClient.getPayAppConfigInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                SdkConfig2.config = AppConfig.parse(data);
                SdkConfig2.initialized = true;
                showNoticeIfAny();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        AppStatementHelper.showIfNeeded(this, getSupportFragmentManager(), this);
        addEntry(R.string.acc_title, () -> Acc.startFromActivity(this, false));
        addEntry(R.string.cooling_title, () -> CA.startFromActivity(this, false));
        addEntry(R.string.wifi_opt_title, () -> WOA.startFromWifi(this, currentSsid(), false));
    }

    /** The service notice of the app config, once the user has agreed to the statement. */
    private void showNoticeIfAny() {
        AppConfig config = SdkConfig2.config;
        if (statementAgreed && config != null && !TextUtils.isEmpty(config.getNoticeText()) && !isFinishing()) {
            ServiceSuspensionDialog.showServiceSuspension(getSupportFragmentManager());
        }
    }

    @Override
    public void onAgree(boolean isShowingDialog) {
        statementAgreed = true;
        showNoticeIfAny();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDisagree() {
    }

    @Override
    public void onClose() {
    }

    /** The name of the WiFi network the phone is on, or null. */
    private String currentSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID().replace("\"", "");
    }

    private void addEntry(int textRes, Runnable action) {
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_main_entry, mLayEntries, false);
        entry.setText(textRes);
        entry.setOnClickListener(v -> action.run());
        mLayEntries.addView(entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentNavigator.getInstance().detach(this);
    }
}
