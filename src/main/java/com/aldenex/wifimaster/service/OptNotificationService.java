/*
 * Counts the other apps' clearable notifications as a notification listener. It stores the count
 * in a static field and posts it over EventBus as code 263 whenever the system connects it or a
 * notification comes or goes. It listens on the same bus for code 264 to cancel those
 * notifications. It runs only after the user grants access, which isPermissionGranted checks by
 * package name.
 */
package com.aldenex.wifimaster.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.EventBusUtils;
import app.eventbus.MessageEvent;

/**
 * Reads the other apps' notifications once the user gave notification access: their count goes
 * out as MessageEvent(263, count); MessageEvent(264) clears them.
 */
public class OptNotificationService extends NotificationListenerService {

    /** The other apps' notifications at the last count. */
    public static int notificationCount;

    public static boolean isPermissionGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** The system page where the user gives notification access. */
    public static void openPermissionSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered only for the service's lifetime, so code 264 does nothing while the service
        // is not running.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        count();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        count();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        count();
    }

    private void count() {
        int count = 0;
        StatusBarNotification[] active = getActiveNotifications();
        // A null array is treated as no notifications, giving a count of 0.
        for (StatusBarNotification sbn : active == null ? new StatusBarNotification[0] : active) {
            // The app's own notifications and ongoing ones are left out of the count.
            if (!getPackageName().equals(sbn.getPackageName()) && sbn.isClearable()) {
                count++;
            }
        }
        notificationCount = count;
        // Posted on every change, even when the count stays the same.
        EventBusUtils.postEvent(new MessageEvent<>(263, count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClean(MessageEvent<?> event) {
        // Every MessageEvent reaches this method, so other codes must return here.
        if (event.getCode() != 264) {
            return;
        }
        StatusBarNotification[] active = getActiveNotifications();
        for (StatusBarNotification sbn : active == null ? new StatusBarNotification[0] : active) {
            if (!getPackageName().equals(sbn.getPackageName()) && sbn.isClearable()) {
                // Cancels only what was counted, so the count afterwards is normally 0.
                cancelNotification(sbn.getKey());
            }
        }
        // Recounts at once rather than waiting for the removal callbacks, so listeners get the new
        // total right away.
        count();
    }
}
