/*
 * Wraps the app's private SharedPreferences file of the given name, with typed put and get calls
 * for booleans and longs.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ActivityStackManager;

/**
 * A named SharedPreferences file of the app.
 */
public class PrefStore {

    private final SharedPreferences sp;

    private PrefStore(String name) {
        sp = ActivityStackManager.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(String name) {
        // A new wrapper on each call, but Android returns one shared SharedPreferences object per
        // name, so all wrappers of a name see the same data.
        return new PrefStore(name);
    }

    public void put(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
