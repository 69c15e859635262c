/*
 * Wraps a CircleProgressView that fills the layout. startSpeedTest maps each speed onto the dial
 * with a base-10 logarithm, so 100MB/S fills it, and then animates through the results. reset
 * cancels the dial and empties it.
 */
package com.aldenex.wifimaster.ve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The speed test's dial; speeds in bytes per second are placed on it on a log scale up to 100MB/S.
 */
public class WifiSpeedLayout extends FrameLayout {

    /**
     * log10 of 104857600, about 8.02.
     */
    private static final double MAX = Math.log10(100.0 * 1024 * 1024);

    private final CircleProgressView dial;

    public WifiSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dial = new CircleProgressView(context, null);
        addView(dial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the dial through the speeds, then reports the end. */
    public void startSpeedTest(List<Long> speeds, CircleProgressView.AnimationListener listener) {
        float[] values = new float[speeds.size()];
        for (int i = 0; i < values.length; i++) {
            // Clamps zero or negative speeds to 1, so log10 gives 0 rather than negative infinity
            // or NaN.
            double speed = Math.max(1, speeds.get(i));
            // For example, 1 MB/s (1048576) gives about 6.02 / 8.02, roughly 0.75; anything above
            // 100MB/S is capped at 1.
            values[i] = (float) Math.min(1, Math.log10(speed) / MAX);
        }
        dial.animateTo(values, listener);
    }

    public void reset() {
        dial.cancel();
    }
}
