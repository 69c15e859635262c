/*
 * Checks the splash ad shown when the app returns to the front, its waterfall across ad sources,
 * the optional second splash and the exit splash on back. setUp installs a SplashAdHelper listener
 * that records trigger and finish events in heard, so tests can assert the exact sequence.
 * backAndFront() fakes a return from the background by driving lifecycle callbacks through
 * Instrumentation. It then takes the started InternalSplashAdActivity and idles the main looper so
 * the ad loads. The pages list carries splash pages from one return to the next.
 */
package com.to.ad.splash;

import static com.aldenex.wifimaster.Screens.adSources;
import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.Screens;
import com.to.tosdk.activity.InternalSplashAdActivity;
import com.to.tosdk.splash.SplashAdHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigManager;
import server.StandInServer;
import standin.PlaceholderAd;

/** The switch splash when the app comes back to the front, its waterfall, the second splash and the exit splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The splash pages shown; an ended one leaves the screen before the next return. */
    private final List<Activity> pages = new ArrayList<>();

    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.statementAgreed();
        // The listener is static, so each test replaces it with one that writes into this
        // instance's heard list.
        SplashAdHelper.listener = new SplashAdHelper.Listener() {
            @Override
            public void onTrigger(String from) {
                heard.add("trigger " + from);
            }

            @Override
            public void onSplashFinished(Activity from) {
                // A null source is recorded as the text null, which is what a page with no
                // launching activity reports.
                heard.add("finished " + (from == null ? null : from.getClass().getSimpleName()));
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home goes to the background and comes to the front again; the splash page opens over it. */
    private InternalSplashAdActivity backAndFront(Activity home) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity page : pages) {
            instrumentation.callActivityOnPause(page);
            instrumentation.callActivityOnStop(page);
        }
        pages.clear();
        // Home goes through pause, stop, restart, start and resume, the order a return from the
        // background takes.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        // The return must start the splash page, and next() takes it from the started activities.
        InternalSplashAdActivity splash = next(InternalSplashAdActivity.class);
        pages.add(splash);
        idle();
        return splash;
    }

    @Test
    public void comingBackToTheFrontShowsTheSplashAdUntilItIsSkipped() throws Exception {
        adSources("YOUR_FIRST_PLACEMENT_ID", "8", "g-1");
        Activity home = AppLauncher.launch();
        InternalSplashAdActivity splash = backAndFront(home);
        assertTrue(shows(splash, "广告 · GDT"));
        assertFalse(splash.isFinishing());
        tap(splash.getWindow().getDecorView(), "跳过");
        assertTrue(splash.isFinishing());
        // One trigger from MainActivity and one finish handing back to it, in that order, with
        // nothing else recorded.
        assertEquals("[trigger MainActivity, finished MainActivity]", heard.toString());
    }

    @Test
    public void aSplashPageMadeAgainAfterTheProcessEndedFinishesWithNoLaunchingPage() throws Exception {
        adSources("YOUR_FIRST_PLACEMENT_ID", "8", "g-1");
        // activityRef is a private static field of the splash page. Clearing it reflectively gives
        // a page with no launching activity.
        Field launching = InternalSplashAdActivity.class.getDeclaredField("activityRef");
        launching.setAccessible(true);
        launching.set(null, null); // a new process keeps no launching page
        InternalSplashAdActivity splash = Robolectric.buildActivity(InternalSplashAdActivity.class).setup().get();
        // Finishing such a page still notifies the listener, with a null activity.
        splash.finish();
        assertEquals("[finished null]", heard.toString());
    }

    @Test
    public void aFailingNetworkHandsOnToTheNextAndWhenAllFailThePageEnds() throws Exception {
        PlaceholderAd.NO_FILL.add("g-none");
        PlaceholderAd.NO_FILL.add("at-none");
        // Arguments pair a platform code with an ad id in waterfall order. The first two ids are
        // on the no-fill list, so the third source serves the ad.
        adSources("YOUR_FIRST_PLACEMENT_ID", "8", "g-none", "2", "at-none", "28", "77");
        Activity home = AppLauncher.launch();
        InternalSplashAdActivity splash = backAndFront(home);
        assertTrue(shows(splash, "广告 · KS"));
        tap(splash.getWindow().getDecorView(), "跳过");
        assertTrue(splash.isFinishing());

        PlaceholderAd.NO_FILL.add("tt-none");
        // With a single source that never fills, the splash has nothing to show and finishes by
        // itself.
        adSources("YOUR_FIRST_PLACEMENT_ID", "15", "tt-none");
        splash = backAndFront(home);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSecondSplashShowsOnlyWhileItsCountIsBelowTheLimit() throws Exception {
        // Remote config turns the double splash on with a timeout of 1. The fetch is awaited so
        // the flag is set before the app launches.
        StandInServer.start().remoteConfig.put("double_splash_enabled", true)
                .put("double_splash", new JSONObject().put("enabled", true).put("visible", false).put("timeout", 1));
        ConfigManager.fetchRemoteConfig();
        waitFor(ConfigManager::isDoubleSplashEnabled);
        adSources("YOUR_FIRST_PLACEMENT_ID", "2", "at-1");
        adSources("YOUR_SECOND_PLACEMENT_ID", "28", "88");
        Activity home = AppLauncher.launch();
        InternalSplashAdActivity splash = backAndFront(home);
        tap(splash.getWindow().getDecorView(), "跳过");
        // Skipping the first splash moves on to the second placement instead of ending the page.
        idle();
        assertFalse(splash.isFinishing());
        assertTrue(shows(splash, "广告 · KS"));
        tap(splash.getWindow().getDecorView(), "跳过");
        assertTrue(splash.isFinishing());

        // On the next return, one skip ends the page, so no second splash follows once it has been
        // shown once.
        splash = backAndFront(home);
        tap(splash.getWindow().getDecorView(), "跳过");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheHomeShowsTheExitSplashAndThenTheHomeEnds() throws Exception {
        adSources("YOUR_AD_PLACEMENT_ID", "15", "tt-1");
        Activity home = AppLauncher.launch();
        // Back on home starts the exit splash but leaves home running until the ad is skipped.
        home.onBackPressed();
        ToExitSplashAdActivity exit = next(ToExitSplashAdActivity.class);
        idle();
        assertTrue(shows(exit, "广告 · TT"));
        assertFalse(home.isFinishing());
        tap(exit.getWindow().getDecorView(), "跳过");
        assertTrue(exit.isFinishing());
        assertTrue(home.isFinishing());
        // Nothing else is started after the exit, so the app ends rather than going on to another
        // page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
