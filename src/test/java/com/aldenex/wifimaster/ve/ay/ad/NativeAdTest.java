/*
 * Checks the full-screen native ad page that opens when the deep clean screen finishes. Each test
 * first sets the ad source list for the native_internal slot through Screens.adSources.
 * afterAFunction() then launches home, opens deep clean, finishes it and waits until the ad
 * container holds a view. The tests then check the ad's label and that tapping its close ends the
 * page. The fallback case relies on an id added to PlaceholderAd.NO_FILL going unfilled.
 */
package com.aldenex.wifimaster.ve.ay.ad;

import static com.aldenex.wifimaster.Screens.adSources;
import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;
import com.aldenex.wifimaster.ve.ay.DeepCleanActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlaceholderAd;

/** The native ad page a function screen opens when it ends. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Before
    public void setUp() {
        Screens.statementAgreed();
    }

    /** Leaves the deep clean screen; the native ad page opens and draws its ad. */
    private static NativeAdWithFullScreenActivity afterAFunction() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.deep_clean_title));
        // Finishing deep clean is what starts the ad page, which is then taken from the started
        // activities.
        next(DeepCleanActivity.class).finish();
        NativeAdWithFullScreenActivity page = next(NativeAdWithFullScreenActivity.class);
        // The ad is drawn asynchronously, so the page is returned only once fl_ad has a child
        // view.
        waitFor(() -> ((android.view.ViewGroup) page.findViewById(R.id.fl_ad)).getChildCount() > 0);
        return page;
    }

    @Test
    public void anAnyThinkAdIsDrawnInItsStyleAndItsCloseEndsThePage() throws Exception {
        adSources("native_internal", "2", "at-n1");
        NativeAdWithFullScreenActivity page = afterAFunction();
        assertTrue(shows(page, "广告 · AnyThink") && shows(page, "查看"));
        // The page stays open until the ad's own close is tapped.
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.fl_ad), "关闭");
        assertTrue(page.isFinishing());
    }

    @Test
    public void gdtFallsFromTheSelfDrawnToTheExpressAdWhoseCloseEndsThePage() throws Exception {
        // The first, self-drawn id is put on the no-fill list, so the waterfall must move on to
        // the second source, flagged express, to serve the ad.
        PlaceholderAd.NO_FILL.add("g-unified");
        adSources("native_internal", new JSONArray()
                .put(new JSONObject().put("platform", "8").put("ad_id", "g-unified"))
                .put(new JSONObject().put("platform", "8").put("ad_id", "g-express").put("express", true)));
        NativeAdWithFullScreenActivity page = afterAFunction();
        assertTrue(shows(page, "广告 · GDT"));
        tap(page.findViewById(R.id.fl_ad), "关闭");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGdtSelfDrawnAdsCloseEndsThePage() throws Exception {
        // Here the self-drawn source fills, and its own action text is expected instead of the
        // express ad's.
        adSources("native_internal", "8", "g-1");
        NativeAdWithFullScreenActivity page = afterAFunction();
        View ad = page.findViewById(R.id.fl_ad);
        assertTrue(shows(page, "广告 · GDT") && shows(page, "查看详情"));
        tap(ad, "关闭");
        assertTrue(page.isFinishing());
    }
}
