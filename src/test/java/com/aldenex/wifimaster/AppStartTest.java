/*
 * Checks that starting the app as the launcher does ends on MainActivity, with the Application's
 * setup done and the app name on the home.
 */
package com.aldenex.wifimaster;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldenex.wifimaster.ve.ay.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheAppOnItsHome() throws Exception {
        Activity activity = AppLauncher.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(WiFiApp.initialized);
        // texts walks only visible views, so the name must really be shown and not merely sit in
        // the layout.
        assertTrue(AppLauncher.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.app_name)));
    }
}
