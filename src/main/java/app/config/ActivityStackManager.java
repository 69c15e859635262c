/*
 * Tracks, through the activity lifecycle callbacks, how many activities are started and which one
 * is resumed, and keeps the Application for static use elsewhere. init must run first, because
 * every static getter reads the instance or field it sets. When the started count climbs from zero
 * after the app truly went to the background, it opens InternalSplashAdActivity over the returning
 * activity.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.to.tosdk.SdkMarker;
import com.to.tosdk.activity.InternalSplashAdActivity;

/**
 * Holds the application, and which screen of it is in front.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static Application application;
    private static ActivityStackManager current;

    /**
     * Activities between onStart and onStop; above 0 means a screen is in front.
     */
    private int started;
    /**
     * True only while the last started activity stopped for a reason other than a configuration
     * change.
     */
    private boolean wentBack;
    private Activity resumed;

    /** The screen in front, or null. */
    public static Activity getTopActivity() {
        return current.resumed;
    }

    public static void init(Application app) {
        application = app;
        current = new ActivityStackManager();
        app.registerActivityLifecycleCallbacks(current);
    }

    public static Application getApplication() {
        return application;
    }

    /** Whether a screen of the app is in front. */
    public static boolean isForeground() {
        return current.started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // back to the front from the background: the switch splash shows over the page
        if (started++ == 0 && wentBack && !(activity instanceof SdkMarker)) {
            // Example: pressing home drops started from 1 to 0 and sets wentBack. On return
            // started++ reads 0, so the splash starts, unless the returning activity is an
            // SdkMarker.
            InternalSplashAdActivity.startSelf(activity);
        }
        // Cleared on every start, so only the first start after going back can open the splash.
        wentBack = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the pausing activity is the recorded one, so a newer activity already
        // resumed is not lost.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // A rotation stops and restarts the activity; isChangingConfigurations keeps that from
        // counting as going back.
        wentBack = started == 0 && !activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
