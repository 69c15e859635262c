/*
 * Each value is kept in the "sp_name_timed" store next to a key+"_day" stamp of the local date,
 * and getInt trusts the value only while that stamp equals today.
 */
package com.device.base.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Numbers kept for the day: a value stored on an earlier day reads as the default.
 */
public class TimedSpUtils {

    private static SpStore store() {
        return SpStore.getInstance("sp_name_timed");
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so stamps compare equal whatever the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static int getInt(String key, int defValue) {
        // A value put before local midnight reads as defValue afterwards, even though it is still
        // stored.
        return today().equals(store().getString(key + "_day")) ? store().getInt(key, defValue) : defValue;
    }

    public static void put(String key, int value) {
        store().put(key + "_day", today());
        store().put(key, value);
    }
}
