/*
 * Checks the home's banner end to end: the server, started once for the class, serves a
 * banner_home scene with one source, and the test opens the home, waits out a refresh and closes
 * the banner. Each step is measured by counting log lines that mention reportAdEvent and an event
 * id, so logging is turned on before the app launches.
 */
package com.to.adsdk;

import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import server.StandInServer;

/** The banner at the foot of the home. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Counts every captured log line that holds both reportAdEvent and the given id; the log only
     * grows during a test, so each assertion reads a running total.
     */
    private static long reported(String event) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("reportAdEvent") && log.msg.contains(event)).count();
    }

    /** The server is up when the app starts: its ad config arrives after the home has opened. */
    @BeforeClass
    public static void serverWithABanner() throws Exception {
        StandInServer.start().adScenes.put("banner_home", new JSONArray().put(new JSONObject().put("platform", "2").put("ad_id", "at-b1")));
    }

    @Test
    public void theBannerShowsOnAFirstStartRefreshesAndClosesReportingEach() throws Exception {
        Screens.statementAgreed();
        com.device.base.common.LogUtils.setOpen(true);
        Activity home = AppLauncher.launch();
        ViewGroup banner = home.findViewById(R.id.fl_banner);
        assertTrue(shows(home, "广告 · AnyThink"));
        assertEquals(1, reported("9000000041"));
        // 31 seconds of main-looper time covers one banner refresh, which reports 9000000041 again
        // and lifts the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(2, reported("9000000041"));
        tap(banner, "关闭");
        assertEquals(1, reported("9000000043"));
        // Closing leaves the banner frame's first child with no children.
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }
}
