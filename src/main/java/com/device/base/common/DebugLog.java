/*
 * Sends debug logs through LogUtils.d, so they appear only while logging is open.
 */
package com.device.base.common;

/**
 * Debug logs of the SDK pages.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String part, Object... args) {
        LogUtils.d(tag, part, args);
    }
}
