/*
 * Both values come from the system display metrics, not from an activity's.
 */
package com.lib.common.utils;

import android.content.res.Resources;

/**
 * The screen's width and dp in pixels.
 */
public final class DensityUtils {

    /**
     * Read once when the class loads, so it does not follow rotation.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
