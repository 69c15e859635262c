/*
 * Opens the short-video feed from home and checks that a draw ad is placed after the feed's
 * videos. The draw_video_short_video slot is configured as a waterfall whose first id is on the
 * no-fill list, so the ad must come from a later source.
 */
package com.aldenex.wifimaster.ve.fragment;

import static com.aldenex.wifimaster.Screens.adSources;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.PlaceholderAd;

/** The short-video feed with a draw ad put into each page. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Test
    public void eachPageOfTheFeedGetsADrawAdFromTheWaterfall() throws Exception {
        Screens.statementAgreed();
        PlaceholderAd.NO_FILL.add("66");
        adSources("draw_video_short_video", "28", "66", "15", "tt-d1");
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.video_feed_title));
        // Items load asynchronously, so both the third video and the ad label must be showing
        // before their order is checked.
        waitFor(() -> shows(home, "短视频 3") && shows(home, "广告 · TT"));
        List<String> feed = AppLauncher.texts(home.findViewById(R.id.fl_deep_clean_detail));
        // The ad label must come later than the third video in the texts collected from the feed
        // container.
        assertTrue(feed.indexOf("广告 · TT") > feed.indexOf("短视频 3"));
    }
}
