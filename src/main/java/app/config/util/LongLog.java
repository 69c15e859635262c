/*
 * Splits a long text into 3000-character pieces and writes each as its own error log line, only
 * while LogUtils logging is open.
 */
package app.config.util;

import android.util.Log;

import com.device.base.common.LogUtils;

/**
 * Logs a text longer than one log line can hold, in pieces.
 */
public final class LongLog {

    private static final int PIECE = 3000;

    private LongLog() {
    }

    public static void loge(String text) {
        if (!LogUtils.isOpen() || text == null) {
            return;
        }
        // A 7000-character text logs pieces at 0, 3000 and 6000, the last one 1000 long; an empty
        // text logs nothing.
        for (int start = 0; start < text.length(); start += PIECE) {
            Log.e("LongLog", text.substring(start, Math.min(text.length(), start + PIECE)));
        }
    }
}
