/*
 * Shows an ongoing notification with the current WiFi network name or a not-connected text, and
 * tapping it opens MainActivity. enable() registers one network-state receiver on the application
 * and posts at once, each network change posts again with the same ID to replace it, and disable()
 * unregisters and cancels. listening records where the receiver is registered, so both ends act
 * once.
 */
package com.aldenex.wifimaster.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.MainActivity;

import app.config.ActivityStackManager;

/**
 * The resident notification with the phone's WiFi state.
 */
public final class WifiStatusReporter {

    /**
     * Fixed, so each post replaces the notification instead of adding one.
     */
    private static final int ID = 1001;
    private static final String CHANNEL = "wifi_status";

    /** Updates the notification when the phone joins or leaves a network. */
    private static final BroadcastReceiver NETWORK_CHANGES = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            post();
        }
    };

    /** The app whose network changes update the notification while it is enabled. */
    private static Context listening;

    private WifiStatusReporter() {
    }

    /** Posts the notification with the current network and keeps it up to date. */
    public static void enable() {
        Application app = ActivityStackManager.getApplication();
        // Registers once per application object, so repeated enable() calls only repost.
        if (listening != app) {
            app.registerReceiver(NETWORK_CHANGES, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            listening = app;
        }
        // Posts right away so the notification appears without waiting for a network change.
        post();
    }

    /** Posts (or updates) the notification with the current network. */
    private static void post() {
        Application app = ActivityStackManager.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Done on every post; creating a channel whose ID already exists leaves its settings
            // in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    app.getString(R.string.wifi_status_channel), NotificationManager.IMPORTANCE_LOW));
        }
        WifiInfo info = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The platform reports the name in double quotes, or the UNKNOWN_SSID constant when it is
        // not known.
        String ssid = info == null ? null : info.getSSID();
        // A missing or unknown name shows the not-connected text; otherwise the quotes are
        // stripped, so "Home" with quotes shows as Home.
        String text = ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)
                ? app.getString(R.string.wifi_not_connected) : app.getString(R.string.wifi_status_connected, ssid.replace("\"", ""));
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; UPDATE_CURRENT
        // keeps one intent for request code 0.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(app, CHANNEL) : new Notification.Builder(app);
        // Ongoing, so the user cannot swipe it away; only disable() removes it.
        manager.notify(ID, builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(app.getString(R.string.app_name))
                .setContentText(text).setOngoing(true).setContentIntent(open).build());
    }

    public static void disable() {
        Application app = ActivityStackManager.getApplication();
        // Unregisters from the same context it registered on; a second disable() finds null and
        // skips straight to cancelling.
        if (listening != null) {
            listening.unregisterReceiver(NETWORK_CHANGES);
            listening = null;
        }
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
    }
}
