/*
 * Every toast is posted to the main looper's handler, so callers on worker threads can show one;
 * it is built on the application context from ActivityStackManager.
 */
package com.device.base.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.config.ActivityStackManager;

/**
 * Short toasts, from any thread.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String text) {
        MAIN.post(() -> Toast.makeText(ActivityStackManager.getApplication(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int textRes) {
        // The string is resolved on the calling thread, before the toast is posted.
        show(ActivityStackManager.getApplication().getString(textRes));
    }
}
