/*
 * Checks the chat clean page end to end with real files. The clean button removes the junk under
 * the chat app's cache. In the picture detail, only the ticked photo is deleted. The file sizes
 * make every step show a different total.
 */
package com.aldenex.wifimaster.ve.ay;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static com.aldenex.wifimaster.ve.ay.ShortVideoCleanTest.file;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChatCleanTest {

    @Test
    public void weChatJunkAndChosenChatFilesAreDeleted() throws Exception {
        Screens.statementAgreed();
        File junk = file("Android/data/com.tencent.mm/cache/a.tmp", 1024);
        File photo = file("tencent/MicroMsg/photo/p1.jpg", 2048);
        File keep = file("tencent/MicroMsg/photo/p2.jpg", 2048);
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.wechat_clean_title));
        ChatCleanActivity page = next(ChatCleanActivity.class);
        // 1024 + 2048 + 2048 bytes = 5120 bytes = 5.0KB in all, and the picture row holds 4096
        // bytes = 4.0KB.
        waitFor(() -> shows(page, "5.0KB") && shows(page, "图片  4.0KB"));

        tap(page.getWindow().getDecorView(), "清理");
        // With the 1 KB junk gone, the total falls to 4.0KB.
        waitFor(() -> shows(page, "4.0KB"));
        assertFalse(junk.exists());

        tap(page.getWindow().getDecorView(), "图片  4.0KB");
        waitFor(() -> page.findViewById(R.id.fragment_detail).findViewById(R.id.tv_delete) != null);
        // Only p1.jpg is ticked, so the delete button offers its 2.0KB, and p2.jpg must survive.
        tap(page.findViewById(R.id.fragment_detail), "p1.jpg  2.0KB");
        tap(page.findViewById(R.id.fragment_detail), "删除 2.0KB");
        // The picture row falls from 4.0KB to 2.0KB once p1.jpg is gone.
        waitFor(() -> shows(page, "图片  2.0KB"));
        assertFalse(photo.exists());
        assertTrue(keep.exists());
    }
}
