package com.aldenex.wifimaster.ve.ay;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lib.common.base.BaseActivity;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.fragment.main.FragmentNavigator;

import confused.Acc;
import confused.CA;
import confused.WOA;

/**
 * The home screen: one entry per function screen.
 */
public class MainActivity extends BaseActivity {

    private LinearLayout mLayEntries;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLayEntries = findViewById(R.id.lay_entries);
        FragmentNavigator.getInstance().attach(this);
        addEntry(R.string.acc_title, () -> Acc.startFromActivity(this, false));
        addEntry(R.string.cooling_title, () -> CA.startFromActivity(this, false));
        addEntry(R.string.wifi_opt_title, () -> WOA.startFromWifi(this, currentSsid(), false));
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
