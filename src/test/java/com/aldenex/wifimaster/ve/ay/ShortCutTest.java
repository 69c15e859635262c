/*
 * Checks the shortcut trampoline. Each call builds ShortCutActivity with an "entry" extra,
 * requires it to finish at once, and reads the activity it started from the application's
 * started-activity queue. Where the shortcut leads depends on the static WiFiApp.initialized flag.
 * Tests that call AppLauncher.launch() first expect the function itself, and a test that skips the
 * launch expects MainActivity.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.WiFiApp;
import com.aldenex.wifimaster.core.extra.IntentExtras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's shortcuts open their function, or the app when it has not started yet. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutTest {

    /** The shortcut's intent; the activity it opens. */
    private static Intent shortcut(String entry) {
        Application app = RuntimeEnvironment.getApplication();
        ShortCutActivity trampoline = Robolectric.buildActivity(ShortCutActivity.class,
                new Intent(app, ShortCutActivity.class).putExtra("entry", entry)).setup().get();
        // The trampoline must end itself after forwarding; if it stayed open, the check fails
        // before the started intent is read.
        assertTrue(trampoline.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void processEnds() {
        // Static state outlives a single test in the same JVM, so without this reset a later test
        // would see a started app, and the cold-start case would get the function instead of
        // MainActivity.
        WiFiApp.initialized = false;
    }

    @Test
    public void eachShortcutOpensItsFunctionOnceTheAppHasStarted() throws Exception {
        AppLauncher.launch();
        Intent wifi = shortcut("wifi");
        assertEquals("confused.WOA", wifi.getComponent().getClassName());
        assertEquals(20, IntentExtras.getEntryType(wifi));
        assertEquals(19, IntentExtras.getEntryType(shortcut("speedup")));
        assertEquals("confused.CA", shortcut("cool").getComponent().getClassName());
        assertEquals(WifiAntiRubNetActivity.class.getName(), shortcut("anti_rub").getComponent().getClassName());
    }

    @Test
    public void beforeTheAppHasStartedItStartsTheApp() {
        // There is no launch here, so initialized is still false and even the speedup entry lands
        // on MainActivity.
        Intent started = shortcut("speedup");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
