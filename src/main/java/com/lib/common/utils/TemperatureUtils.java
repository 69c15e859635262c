/*
 * Reads the sticky battery broadcast through the application context on each call and converts its
 * temperature extra to degrees.
 */
package com.lib.common.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.config.ActivityStackManager;

/**
 * The phone's temperature, read from the battery.
 */
public final class TemperatureUtils {

    private TemperatureUtils() {
    }

    /**
     * The battery's temperature in °C; 0 or less when it is not known.
     */
    public static float getTemperature() {
        Intent battery = ActivityStackManager.getApplication()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // The extra is in tenths of a degree, so 312 becomes 31.2; a missing extra gives 0.
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
