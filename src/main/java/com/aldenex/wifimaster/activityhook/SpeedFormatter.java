/*
 * Turns a rate in bytes per second into a speed label and a usage hint, both using 1024-based
 * units.
 */
package com.aldenex.wifimaster.activityhook;

import java.util.Locale;

/**
 * Speeds in bytes per second, as text.
 */
public final class SpeedFormatter {

    private SpeedFormatter() {
    }

    /** "512KB/S", "1.5MB/S". */
    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024 * 1024) {
            // Integer division truncates: 1536000 B/s is below 1048576, so it shows "1500KB/S".
            // Negative rates show as "0KB/S".
            return Math.max(0, bytesPerSecond / 1024) + "KB/S";
        }
        // Locale.US keeps the dot as the decimal separator; 1572864 B/s gives "1.5MB/S".
        return String.format(Locale.US, "%.1fMB/S", bytesPerSecond / (1024f * 1024f));
    }

    /** What the speed is good for. */
    public static String describeSpeed(long bytesPerSecond) {
        // Below 256 KB/s the hint is web browsing, below 2 MB/s it is standard-definition video,
        // and otherwise it is high-definition video.
        if (bytesPerSecond < 256 * 1024) {
            return "浏览网页";
        } else if (bytesPerSecond < 2 * 1024 * 1024) {
            return "观看标清视频";
        }
        return "观看高清视频";
    }
}
