package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the application, and which screen of it is in front.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static Application application;
    private static ActivityStackManager current;

    private int started;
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
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
