/*
 * Drives the speed-up screen's interstitial through its scene's waterfall. Each test sets the
 * scene's sources on StandInServer, marks chosen ad ids as having no fill, runs speed-up from the
 * home and reads the label of the ad dialog that shows. PlaceholderAd.NO_FILL and any ad loaded
 * ahead outlive a test, so setUp empties the first and consumes the second before each run.
 */
package com.to.adsdk;

import static com.aldenex.wifimaster.Screens.adSources;
import static com.aldenex.wifimaster.Screens.install;
import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;
import com.to.adsdk.cache.AdLoadListener;
import confused.Acc;
import server.StandInServer;
import standin.PlaceholderAd;

/** A function screen's interstitial, from the scene's waterfall on the server to its result. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static final String SCENE = AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId();

    @Before
    public void setUp() {
        // speedUp() waits for a result of one sped-up app, so exactly one package is installed
        // here.
        install("com.example.one");
        // NO_FILL is static, so ids added by an earlier test would otherwise still starve this
        // test's sources.
        PlaceholderAd.NO_FILL.clear();
        // takes away an ad an earlier test loaded ahead
        AdManager.getInstance().showAd(Robolectric.buildActivity(Activity.class).get(),
                new AdRequest.Builder("13").setSceneId(SCENE).build(), new AdLoadListener<Object>() {
                    // The callbacks do nothing: only the showAd call itself matters here, not what
                    // it returns.
                    @Override
                    public void onAdRequest(AdResponse response) {
                    }

                    @Override
                    public void onAdLoaded(Object ad, AdResponse response, boolean cache) {
                    }

                    @Override
                    public void onAdError(AdError2 error, AdResponse response) {
                    }
                });
        // Runs the work that showAd posted, so the ad is gone before the test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs speed-up from the home to its result; returns the screen. */
    private static Acc speedUp() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.acc_title));
        Acc acc = next(Acc.class);
        // The button is looked up again on every poll, because the screen may build its views
        // after it opens.
        waitFor(() -> acc.findViewById(R.id.btn_acc) != null);
        acc.findViewById(R.id.btn_acc).performClick();
        waitFor(() -> shows(acc, "已加速 1 个应用"));
        return acc;
    }

    /** The text of the ad shown last, if it still shows. */
    private static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one no longer showing, the text is empty and the prefix check below
        // returns null; a showing dialog whose first text lacks the ad prefix also gives null.
        String text = dialog != null && dialog.isShowing() ? AppLauncher.texts(dialog.getWindow().getDecorView()).get(0) : "";
        return text.startsWith("广告") ? text : null;
    }

    @Test
    public void theSceneNetworkShowsItsAdAndTheResultFollows() throws Exception {
        adSources(SCENE, "8", "gdt-1");
        List<String> events = StandInServer.start().events;
        // Cleared so that containsAll below sees only the events of this run.
        events.clear();
        speedUp();
        assertEquals("广告 · GDT", shownAd());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        // After the close tap the latest dialog, the ad, no longer shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the ad's request, show and close reach the server
        waitFor(() -> events.containsAll(Arrays.asList("9000000038", "9000000041", "9000000043")));
    }

    @Test
    public void anExpressTtSourceShowsAnInteractionExpressAd() throws Exception {
        // The JSONArray form is used so the source can carry express=true, which the plain id
        // arguments cannot set.
        adSources(SCENE, new JSONArray().put(new JSONObject().put("platform", "15").put("ad_id", "tt-x").put("express", true)));
        speedUp();
        assertEquals("广告 · TT express", shownAd());
    }

    @Test
    public void aSourceWithNoAdPassesToTheNextOne() throws Exception {
        PlaceholderAd.NO_FILL.add("40001");
        // 40001 is in NO_FILL, so the first source gets no ad and the waterfall moves on to tt-1,
        // whose label shows.
        adSources(SCENE, "28", "40001", "15", "tt-1");
        speedUp();
        assertEquals("广告 · TT", shownAd());
    }

    @Test
    public void whenNoSourceHasAnAdTheResultComesWithoutOne() throws Exception {
        PlaceholderAd.NO_FILL.add("gdt-2");
        adSources(SCENE, "8", "gdt-2");
        speedUp();
        // gdt-2 is the only source and has no fill, so no ad dialog shows and shownAd() gives
        // null, yet speedUp() still reached its result.
        assertEquals(null, shownAd());
    }

    @Test
    public void theNextAdIsLoadedAheadPastANoFillAndReboundForTheNextScreen() throws Exception {
        PlaceholderAd.NO_FILL.add("ks-0");
        adSources(SCENE, "28", "ks-0", "2", "at-1");
        // ks-0 has no fill, so at-1 fills this first screen.
        Acc first = speedUp();
        assertEquals("广告 · AnyThink", shownAd());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        // Finishing the first screen lets the next speedUp() open a new one.
        first.finish();
        // a new load would find nothing now: what shows next is the ad loaded ahead
        PlaceholderAd.NO_FILL.add("at-1");
        Acc second = speedUp();
        assertEquals("广告 · AnyThink", shownAd());
        // The result still follows the ad on the second screen.
        assertTrue(shows(second, "已加速 1 个应用"));
    }
}
