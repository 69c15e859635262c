/*
 * Shows, once at creation, the name of the network the phone is on and the devices listed on it,
 * as a count and one name per line. All values are read directly from WifiViewModel, not observed,
 * so they do not refresh while the page stays open.
 */
package com.aldenex.wifimaster.ve.ay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.lib.common.base.BaseActivity;

import java.util.List;

/**
 * Anti-rub-net: the network the phone is on and the devices seen on it.
 */
public class WifiAntiRubNetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anti_rub_net;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CommonHeaderView header = findViewById(R.id.tool_bar);
        header.setOnIconClickListener(icon -> finish());
        // Scoped to this activity, so it is a different instance from MainActivity's view model.
        WifiViewModel viewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        // A null SSID is shown as the not-connected text rather than left blank.
        String ssid = viewModel.currentSsid();
        ((TextView) findViewById(R.id.tv_wifi_name)).setText(ssid == null ? getString(R.string.wifi_not_connected) : ssid);
        // An empty list gives a count of 0 and an empty device text; the count is formatted into
        // the anti_rub_device_count string.
        List<String> devices = viewModel.devicesOnNetwork();
        ((TextView) findViewById(R.id.tv_device_count)).setText(getString(R.string.anti_rub_device_count, devices.size()));
        ((TextView) findViewById(R.id.tv_devices)).setText(TextUtils.join("\n", devices));
    }
}
