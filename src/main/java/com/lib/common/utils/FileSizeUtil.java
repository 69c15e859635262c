/*
 * One static formatter that divides by 1024 at each step and stops at GB.
 */
package com.lib.common.utils;

import java.util.Locale;

/**
 * Sizes in bytes as text.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /** "0B", "512B", "1.5KB", "2.3MB", "1.1GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            // Negative sizes print as "0B".
            return Math.max(0, bytes) + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Stops at GB: 2 TB prints "2048.0GB"; 1536 bytes gives 1.5, so "1.5KB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
