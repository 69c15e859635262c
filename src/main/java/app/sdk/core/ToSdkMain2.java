/*
 * Gives one shared instance whose onUserStartApp sends a "user_start_app" StatEvent with no values
 * each time it is called.
 */
package app.sdk.core;

import app.sdk.umeng.StatEvent;

/**
 * The ad SDK's entry: counts the user's starts of the app.
 */
public class ToSdkMain2 {

    private static final ToSdkMain2 INSTANCE = new ToSdkMain2();

    public static ToSdkMain2 getInstance() {
        return INSTANCE;
    }

    public void onUserStartApp() {
        StatEvent.create("user_start_app").send();
    }
}
