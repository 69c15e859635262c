/*
 * Plays the reward video from the home's entry against the reward_video sources and checks the
 * reward toast. It covers an ad loaded ahead when the home opens, a waterfall that passes a
 * no-fill source, and the toast shown when no source fills. watch() taps the entry, checks the
 * dialog's network label and closes it.
 */
package com.to.adsdk;

import static com.aldenex.wifimaster.Screens.adSources;
import static com.aldenex.wifimaster.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlaceholderAd;

/** The reward video the home's entry plays. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void setUp() {
        Screens.statementAgreed();
    }

    /** Taps the entry and watches the video to its end. */
    private static void watch(Activity home, String network) {
        // Idling after the tap lets the load or show finish, so the latest dialog is the video.
        tap(home.getWindow().getDecorView(), home.getString(R.string.reward_video_title));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(video.getWindow().getDecorView()).contains("广告 · " + network));
        tap(video.getWindow().getDecorView(), "关闭");
    }

    @Test
    public void theVideoLoadedAheadAtTheHomePlaysAndRewards() throws Exception {
        adSources("reward_video", "2", "at-r1");
        Activity home = AppLauncher.launch();
        watch(home, "AnyThink");
        assertEquals("已获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNothingLoadedAheadTheWaterfallLoadsOneAndWithNoneItSaysSo() throws Exception {
        // g-r-none gets no ad, so each watch falls through to the source with id 55, whose label
        // the test expects as KS.
        PlaceholderAd.NO_FILL.add("g-r-none");
        adSources("reward_video", "8", "g-r-none", "28", "55");
        Activity home = AppLauncher.launch();
        watch(home, "KS");
        assertEquals("已获得奖励", ShadowToast.getTextOfLatestToast());
        // A second watch shows that the same source still serves once the first video is used.
        watch(home, "KS");

        // Once 55 also has no fill, no source can fill, and the tap ends in a toast instead of a
        // dialog.
        PlaceholderAd.NO_FILL.add("55");
        tap(home.getWindow().getDecorView(), home.getString(R.string.reward_video_title));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂时没有视频，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
