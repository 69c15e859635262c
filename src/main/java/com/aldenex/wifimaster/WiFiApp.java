package com.aldenex.wifimaster;

import android.app.Application;

import app.config.ActivityStackManager;

/**
 * The application: sets up what the app needs at start.
 */
public class WiFiApp extends Application {

    /**
     * Set once the app has started; the launcher shortcuts start the app first while it is false.
     */
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStackManager.init(this);
        initialized = true;
    }
}
