/*
 * Holds one static listener that the splash page reports to: when it is triggered over a page, and
 * when it ends.
 */
package com.to.tosdk.splash;

import android.app.Activity;

/**
 * Whom the internal splash page tells when it is triggered and when it ends.
 */
public class SplashAdHelper {

    public interface Listener {
        /** The splash was started over the page of this simple name. */
        void onTrigger(String from);

        /** The splash ended; the page it was started over, or null when that is gone. */
        void onSplashFinished(Activity from);
    }

    /**
     * One static slot; a new assignment replaces the earlier listener.
     */
    public static Listener listener;
}
