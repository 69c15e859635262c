/*
 * Drives the short-video cache cleaner from the home screen. Files written under external storage
 * are found, listed with their sizes, opened in a viewer through the app's file provider, and
 * deleted. Screens.statementAgreed() runs before each test so the home screen can be reached.
 * file() prepares storage, and open() taps the home entry and takes the activity that tap started.
 */
package com.aldenex.wifimaster.ve.ay;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    @Before
    public void setUp() {
        Screens.statementAgreed();
    }

    /** A file of the size under the storage. */
    static File file(String path, int size) throws Exception {
        // Paths are relative to external storage, and mkdirs creates the app-data cache folders so
        // the write succeeds. The file holds only zero bytes, so its size alone sets the total the
        // page shows.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static ShortVideoCleanActivity open() throws Exception {
        // The page is reached through the real home screen and its tap, not built directly, so the
        // launch path is covered too.
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.short_video_title));
        return next(ShortVideoCleanActivity.class);
    }

    @Test
    public void theShortVideoCachesAreListedOpenedAndCleaned() throws Exception {
        File one = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 2048);
        File two = file("Android/data/com.smile.gifmaker/cache/v2.mp4", 2048);
        ShortVideoCleanActivity page = open();
        // Two 2048-byte files add up to 4096 bytes, shown as 4.0KB on the delete button. The list
        // fills in after scanning, so the test waits for that text.
        waitFor(() -> shows(page, "删除 4.0KB"));
        // Each row shows its own 2.0KB. Tapping the first match opens that video and leaves the
        // viewer intent in the started queue.
        tap(page.getWindow().getDecorView(), "2.0KB");
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer gets a content URI from the app's file provider under the external root, not
        // a raw file path.
        assertTrue(viewer.getData().toString().startsWith("content://com.aldenex.wifimaster.to.fileprovider/external/Android/data/"));
        tap(page.getWindow().getDecorView(), "删除 4.0KB");
        waitFor(() -> shows(page, "已清理 4.0KB"));
        // Both files are gone after cleaning, matching the 4.0KB reported as removed.
        assertFalse(one.exists() || two.exists());
    }

    @Test
    public void nothingTickedAsksToChoose() throws Exception {
        file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 1024);
        ShortVideoCleanActivity page = open();
        waitFor(() -> shows(page, "删除 1.0KB"));
        CheckBox all = page.findViewById(R.id.checkbox);
        // Unticking the select-all box leaves nothing chosen, so the button total drops from 1.0KB
        // to 0B. A delete then shows a toast asking for a choice instead of deleting.
        all.performClick();
        tap(page.getWindow().getDecorView(), "删除 0B");
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCachesThePageSaysSo() throws Exception {
        ShortVideoCleanActivity page = open();
        // No files were written, so the empty layout becomes visible once scanning ends, and the
        // test waits for that.
        waitFor(() -> page.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
        assertTrue(shows(page, "没有发现短视频缓存"));
    }
}
