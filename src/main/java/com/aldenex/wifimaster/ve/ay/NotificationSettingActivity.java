/*
 * Shows a one-row settings list holding the switch for the resident WiFi notification. Its state
 * is stored in the "cleaner_cache" preference store, the same store name SGManager reads. A tap
 * flips the saved value and starts or stops WifiStatusReporter to match.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.clean.CheckableResourceEntry;
import com.aldenex.wifimaster.clean.adapter.SettingsAdapter2;
import com.aldenex.wifimaster.service.WifiStatusReporter;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.PrefStore;

import java.util.Collections;

/**
 * Notification settings: the switch of the resident WiFi notification.
 */
public class NotificationSettingActivity extends BaseActivity {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CommonHeaderView header = findViewById(R.id.tool_bar);
        header.setTitle(getString(R.string.notification));
        header.setOnIconClickListener(icon -> finish());
        // The same key is written on every tap, so the switch shows the last saved choice when the
        // page reopens.
        PrefStore store = PrefStore.getInstance("cleaner_cache");
        // When the key has never been written, the default of true shows the switch as on.
        CheckableResourceEntry resident = new CheckableResourceEntry(R.drawable.ic_setting_notification2,
                R.string.setting_notification, store.getBoolean("sp_key_settings_notification_switch", true));
        SettingsAdapter2 adapter = new SettingsAdapter2(this, Collections.singletonList(resident));
        adapter.setOnItemClickListener((position, item) -> {
            // The entry object itself is flipped, so the adapter's row reads the new value when it
            // is redrawn.
            item.checked = !item.checked;
            // The choice is saved before the reporter changes, so the stored flag matches the new
            // state even if enable or disable fails.
            store.put("sp_key_settings_notification_switch", item.checked);
            if (item.checked) {
                WifiStatusReporter.enable();
            } else {
                WifiStatusReporter.disable();
            }
            // Only this row is redrawn to show the new switch state.
            adapter.notifyItemChanged(position);
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
