/*
 * Filters repeated taps within 500 ms, using one shared timestamp for the whole app.
 */
package com.device.base.common;

import android.os.SystemClock;

/**
 * Device helpers.
 */
public final class DeviceUtils {

    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    private DeviceUtils() {
    }

    /** Whether this click comes within half a second of the last one (which it then ignores). */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // The time is kept only for accepted clicks. With taps at 0, 300 and 600 ms, the one at
        // 300 is dropped and the one at 600 is accepted.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
