/*
 * Reads and writes one int extra for where a function page was opened from. The IntDef checks the
 * allowed values at compile time only.
 */
package com.aldenex.wifimaster.core.extra;

import android.content.Intent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a function page was opened from (its entry type), carried in the intent.
 */
public final class IntentExtras {

    private static final String KEY_ENTRY_TYPE = "entryType";

    /**
     * 0 the app; outside the app: 6 home, 7 unlock, 8 network switch, 9 charging, 13 unplugged
     * (popups), 18..20 launcher shortcuts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 6, 7, 8, 9, 13, 18, 19, 20})
    public @interface EntryType {
    }

    private IntentExtras() {
    }

    public static int getEntryType(Intent intent) {
        // An intent without the extra counts as 0, opened from inside the app.
        return intent.getIntExtra(KEY_ENTRY_TYPE, 0);
    }

    public static void putEntryType(Intent intent, @EntryType int type) {
        intent.putExtra(KEY_ENTRY_TYPE, type);
    }

    /** Whether the page was opened from outside the app. */
    public static boolean isOutsideEntry(int type) {
        // Any value other than 0 counts as outside, including ones the IntDef does not list.
        return type != 0;
    }
}
