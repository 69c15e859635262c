/*
 * A single static call that passes the activity and its header on to StatusBarUtil.I1IILIIL, with
 * no checks of its own.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

/**
 * Screen helpers.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Lets the screen draw under a transparent status bar and pads the header below it.
     */
    public static void fitStatusBar(Activity activity, View header) {
        StatusBarUtil.I1IILIIL(activity, header);
    }
}
