/*
 * Picks which home function to recommend after another one finishes, using the cleaner_cache
 * PrefStore. It keeps the time of the last recommendation and a shown flag per key. The expected
 * order is shouldShowGuide, then nextGuideKey, then recordShown once the guide appears. The track
 * methods only send stat events.
 */
package com.aldenex.wifimaster.core;

import android.text.format.DateUtils;

import com.lib.common.utils.PrefStore;

import java.util.Arrays;
import java.util.List;

import app.sdk.umeng.StatEvent;

/**
 * After a function finishes, the home recommends the next one not yet recommended, once a day.
 */
public final class FuncGuideHelper {

    /** The functions, in the order they are recommended. */
    private static final List<String> KEYS = Arrays.asList("key_main_entry_deep_clean", "key_main_entry_speedup",
            "key_main_entry_we_chat", "key_main_entry_short_video", "key_main_entry_cooling",
            "key_entry_speed_test", "key_entry_wifi_anti_rub");
    /**
     * The time in milliseconds of the last recommendation; missing means none yet.
     */
    private static final String SP_LAST_SHOWN = "sp_key_func_guide_last_shown";
    /**
     * Prefix of the per-function flag, e.g. sp_key_func_guide_shown_key_entry_speed_test.
     */
    private static final String SP_SHOWN = "sp_key_func_guide_shown_";

    private FuncGuideHelper() {
    }

    private static PrefStore store() {
        return PrefStore.getInstance("cleaner_cache");
    }

    /** Not more than once a day. */
    public static boolean shouldShowGuide() {
        // -1 stands for never shown; any other value must fall on an earlier day than today.
        long last = store().getLong(SP_LAST_SHOWN, -1);
        return last < 0 || !DateUtils.isToday(last);
    }

    /** The next function after the one that finished that was not recommended yet; null when none. */
    public static String nextGuideKey(String finishedKey) {
        // An unknown key gives indexOf -1, so the search starts at the first function. Finishing
        // key_main_entry_cooling (index 4) checks indexes 5, 6, 0, 1, 2, 3 in turn.
        int start = KEYS.indexOf(finishedKey) + 1;
        for (int i = 0; i < KEYS.size(); i++) {
            String key = KEYS.get((start + i) % KEYS.size());
            // Skips the finished function itself, so once every other key has been shown the
            // result is null.
            if (!key.equals(finishedKey) && !store().getBoolean(SP_SHOWN + key, false)) {
                return key;
            }
        }
        return null;
    }

    public static void recordShown(String key) {
        // Stamping the time is what limits the guide to once a day; the flag keeps this key from
        // being picked again.
        store().put(SP_LAST_SHOWN, System.currentTimeMillis());
        store().put(SP_SHOWN + key, true);
    }

    public static void trackShowGuide(String key) {
        StatEvent.create("show_func_guide").put("key", key).send();
    }

    /** byBackground: the tap was on the dialog's background, not its button. */
    public static void trackClickGuide(String key, boolean byBackground) {
        StatEvent.create("click_func_guide").put("key", key).put("background", String.valueOf(byBackground)).send();
    }

    public static void trackCloseGuide(String key) {
        StatEvent.create("close_func_guide").put("key", key).send();
    }
}
