/*
 * Writes Android log lines whose message is the arguments joined with single spaces. Debug and
 * info lines are written only while the shared open flag is set; errors are always written.
 */
package com.device.base.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logs a tag with its arguments joined by spaces, while logging is open.
 */
public final class LogUtils {

    /**
     * Starts false, so nothing below error level is logged until setOpen(true).
     */
    private static boolean open;

    private LogUtils() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean open) {
        LogUtils.open = open;
    }

    public static void log(String tag, Object... args) {
        d(tag, args);
    }

    public static void logArgs(String tag, Object... args) {
        d(tag, args);
    }

    public static void d(String tag, Object... args) {
        if (open) {
            Log.d(tag, join(args));
        }
    }

    public static void i(String tag, Object... args) {
        if (open) {
            Log.i(tag, join(args));
        }
    }

    /**
     * Not gated by open, so errors are logged even while logging is off.
     */
    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    /**
     * String.valueOf turns null into "null", so ("a", 1, null) gives "a 1 null".
     */
    private static String join(Object... args) {
        String[] parts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            parts[i] = String.valueOf(args[i]);
        }
        return TextUtils.join(" ", parts);
    }
}
