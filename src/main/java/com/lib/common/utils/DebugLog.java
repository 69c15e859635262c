/*
 * Both checks compare Build.MANUFACTURER, ignoring case, against fixed maker names.
 */
package com.lib.common.utils;

import android.os.Build;

/**
 * Which phone maker's system this is, for its own settings pages.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /** Systems whose font size is set in Settings' page-layout page. */
    public static boolean isPageLayoutRom() {
        String maker = Build.MANUFACTURER;
        // Calling equalsIgnoreCase on the literal keeps a null MANUFACTURER from throwing; it just
        // gives false.
        return "OPPO".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker) || "OnePlus".equalsIgnoreCase(maker);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
