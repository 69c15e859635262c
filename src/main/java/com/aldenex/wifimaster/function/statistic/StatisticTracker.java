/*
 * Sends page_exposure and element_click stat events, keyed by the AppSaPage enum constant's name.
 */
package com.aldenex.wifimaster.function.statistic;

import app.sdk.umeng.StatEvent;

/**
 * Page exposures and element clicks, sent as stat events.
 */
public final class StatisticTracker {

    private StatisticTracker() {
    }

    public static void trackPageExposure(AppSaPage page) {
        // The page is sent by name(), so renaming a constant changes what the reports receive.
        StatEvent.create("page_exposure").put("page", page.name()).send();
    }

    public static void trackElementClick(AppSaPage page, String element) {
        StatEvent.create("element_click").put("page", page.name()).put("element", element).send();
    }
}
