/*
 * Wraps one named private SharedPreferences file of the app, with typed getters that have fixed
 * defaults. Writes through apply unless they say otherwise.
 */
package com.device.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ActivityStackManager;

/**
 * A named SharedPreferences file of the app.
 */
public class SpStore {

    private final SharedPreferences sp;

    /**
     * Needs ActivityStackManager to hold the application already when this runs.
     */
    private SpStore(String name) {
        sp = ActivityStackManager.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Every call builds a new wrapper, but the platform keeps one preferences object per name, so
     * the instances share data.
     */
    public static SpStore getInstance(String name) {
        return new SpStore(name);
    }

    public String getString(String key) {
        // A missing key reads as the empty string, and as 0 in getLong.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Writes at once, for a value read by a new process right after. */
    public void putIntSync(String key, int value) {
        // commit writes to disk before returning, while apply writes later in the background.
        sp.edit().putInt(key, value).commit();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
