package com.aldenex.wifimaster.ve.ay.wf;

import app.sdk.umeng.StatEvent;

/**
 * The popups shown outside the app, and the function pages they open.
 */
public final class SGManager {

    private SGManager() {
    }

    /** A function page opened from the entry type is up. */
    public static void onShowPage(int entryType) {
        StatEvent.create("show_page").put("entry", String.valueOf(entryType)).send();
    }

    /** The ad of a function page opened from the entry type is done (shown or failed). */
    public static void onShowAd(int entryType) {
        StatEvent.create("show_ad").put("entry", String.valueOf(entryType)).send();
    }
}
