/*
 * Process-wide singleton that holds the main activity between attach and detach. isActivityAlive
 * tells callers whether that activity can still be returned to. showMainDetailFragment does not
 * use the stored activity: it adds the fragment to whatever activity ActivityStackManager reports
 * on top.
 */
package com.aldenex.wifimaster.ve.fragment.main;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aldenex.wifimaster.R;

import app.config.ActivityStackManager;

/**
 * Tracks the home screen, so a function screen knows whether to bring it back when it closes, and
 * shows detail pages over the page in front.
 */
public class FragmentNavigator {

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();

    /**
     * A strong reference held until detach is called with this same activity.
     */
    private Activity mainActivity;

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        mainActivity = activity;
    }

    public void detach(Activity activity) {
        // Identity check: if A attaches, then B attaches, then A detaches, B stays recorded.
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    /**
     * Shows the fragment over the page in front, in its detail area (fl_deep_clean_detail); Back
     * on that page closes it first.
     */
    public void showMainDetailFragment(Fragment fragment) {
        Activity top = ActivityStackManager.getTopActivity();
        // A null top or one that is not a FragmentActivity fails this check, and nothing is shown.
        if (top instanceof FragmentActivity) {
            ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_deep_clean_detail, fragment).commitAllowingStateLoss();
        }
    }

    public boolean isActivityAlive() {
        // All three checks must pass, so an activity that is finishing but not yet destroyed
        // already counts as gone.
        return mainActivity != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed();
    }
}
