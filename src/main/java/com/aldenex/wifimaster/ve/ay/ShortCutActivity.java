/*
 * Handles launches that carry an "entry" string extra: it starts the matching screen and closes
 * itself at once without showing any UI of its own. If WiFiApp.initialized is false, it starts the
 * app's launch activity through AppUtils.launchApp instead and returns before reading the extra.
 */
package com.aldenex.wifimaster.ve.ay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lib.common.base.SimpleActivity;
import com.lib.common.utils.AppUtils;
import com.device.base.common.StringFormatUtils;
import com.to.tosdk.SdkMarker;
import com.aldenex.wifimaster.WiFiApp;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.StatisticTracker;

import confused.Acc;
import confused.CA;
import confused.WOA;

public class ShortCutActivity extends SimpleActivity implements SdkMarker {
    private static final String WIFI = "wifi";
    private static final String SPEEDUP = "speedup";
    private static final String COOLING = "cool";
    private static final String ANTI_RUB = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish then return skips the rest of onCreate, so no target screen is started until the
        // app has gone through its normal start.
        if (!WiFiApp.initialized) {
            AppUtils.launchApp(this, getPackageName());
            finish();
            return;
        }
        String entry = getIntent().getStringExtra("entry");
        String statisticTag = "";
        // Matches on the extra's text. "wifi", "speedup" and "cool" call WOA, Acc and CA with 20,
        // 19 and 18, and "anti_rub" opens WifiAntiRubNetActivity. Any other value starts nothing.
        switch (entry) {
            case WIFI:
                WOA.startWithType(this, 20);
                statisticTag = "";
                break;
            case SPEEDUP:
                Acc.startWithSource(this, 19);
                statisticTag = "";
                break;
            case COOLING:
                CA.startWithSource(this, 18);
                statisticTag = "";
                break;
            case "anti_rub":
                startActivity(new Intent(this, WifiAntiRubNetActivity.class));
                statisticTag = "";
                break;
        }
        if (StringFormatUtils.isNotEmpty(statisticTag)) {
            StatisticTracker.trackElementClick(AppSaPage.HOME_MENU, statisticTag);
        }
        // Reached on every path past the initialization check, so this activity never stays on the
        // back stack.
        finish();
    }
}
