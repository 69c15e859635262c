package com.aldenex.wifimaster.ve.fragment.main;

import android.app.Activity;

/**
 * Tracks the home screen, so a function screen knows whether to bring it back when it closes.
 */
public class FragmentNavigator {

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();

    private Activity mainActivity;

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        mainActivity = activity;
    }

    public void detach(Activity activity) {
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    public boolean isActivityAlive() {
        return mainActivity != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed();
    }
}
