/*
 * Covers deep clean and app removal from the home. A ticked kind of file is deleted after a
 * confirm dialog and leads to the result page. A list with nothing ticked deletes nothing, and an
 * empty kind says so. An uninstalled app leaves the installed list. Every test starts with the
 * statement agreed; open taps the home entry and claims the page that next returns.
 */
package com.aldenex.wifimaster.ve.ay;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static com.aldenex.wifimaster.ve.ay.ShortVideoCleanTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    @Before
    public void setUp() {
        Screens.statementAgreed();
    }

    private static DeepCleanActivity open() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.deep_clean_title));
        return next(DeepCleanActivity.class);
    }

    @Test
    public void ticPicturesAreDeletedAfterAskingAndTheResultPageOpensWithItsAdAndTheOtherFunctions() throws Exception {
        // One source is set for native_internal before launch, so the result page below has an ad
        // to show.
        Screens.adSources("native_internal", "2", "at-r1");
        File photo = file("DCIM/Camera/a.jpg", 3072);
        File song = file("Music/b.mp3", 1024);
        DeepCleanActivity page = open();
        // The picture is 3072 bytes (3.0KB) and the song 1024 bytes (1.0KB), so the two kinds show
        // different sizes.
        waitFor(() -> shows(page, "3.0KB") && shows(page, "1.0KB"));
        tap(page.getWindow().getDecorView(), page.getString(R.string.deep_function_picture));
        View detail = page.findViewById(R.id.fl_deep_clean_detail);
        // The detail fragment goes into fl_deep_clean_detail, and its views exist only after that
        // transaction runs.
        waitFor(() -> detail.findViewById(R.id.lay_check_all) != null);
        detail.findViewById(R.id.lay_check_all).performClick();
        // Tick all selects the single picture: one file of 3.0KB.
        waitFor(() -> shows(page, "删除 3.0KB") && shows(page, "已选 1 个"));
        // deleting the phone's own files needs no network
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(detail, "删除 3.0KB");
        // The confirm dialog belongs to the detail fragment's child manager, so
        // AppLauncher.windows would miss it; it is found here by its tag.
        Fragment detailPage = page.getSupportFragmentManager().findFragmentById(R.id.fl_deep_clean_detail);
        DialogFragment ask = (DialogFragment) detailPage.getChildFragmentManager().findFragmentByTag("AlertDialogFragment");
        // The dialog's button repeats the detail's "删除 3.0KB" text, so the tap is kept to the
        // dialog's own window.
        tap(ask.getDialog().getWindow().getDecorView(), "删除 3.0KB");
        waitFor(() -> !photo.exists());
        // The song is another kind and was never ticked.
        assertTrue(song.exists());
        CommonCleanResultActivity result = next(CommonCleanResultActivity.class);
        assertTrue(shows(result, "已清理 3.0KB"));
        // The ad label appears only after the page has opened, so it is waited for rather than
        // asserted at once.
        waitFor(() -> shows(result, "广告 · AnyThink"));
        // The result page's list offers the other functions, and tapping acc_title starts
        // confused.Acc.
        tap(result.findViewById(R.id.recycler_view), result.getString(R.string.acc_title));
        next(confused.Acc.class);
    }

    @Test
    public void nothingTickedDeletesNothingAndAnEmptyKindSaysSo() throws Exception {
        file("DCIM/Camera/a.jpg", 1024);
        DeepCleanActivity page = open();
        waitFor(() -> shows(page, "1.0KB"));
        tap(page.getWindow().getDecorView(), page.getString(R.string.deep_function_picture));
        View detail = page.findViewById(R.id.fl_deep_clean_detail);
        waitFor(() -> detail.findViewById(R.id.tv_delete) != null);
        // With nothing ticked, the delete button is disabled, so no tap can delete.
        assertFalse(detail.findViewById(R.id.tv_delete).isEnabled());
        // Back leaves the detail; idle then runs the fragment change before the kinds list is
        // tapped again.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.getWindow().getDecorView(), page.getString(R.string.deep_function_music));
        // No music file exists in this test, so that kind shows deep_clean_empty.
        waitFor(() -> shows(page, page.getString(R.string.deep_clean_empty)));
    }

    @Test
    public void tickedAppsAreRemovedAndLeaveTheList() throws Exception {
        Screens.install("com.example.one");
        Screens.install("com.example.two");
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.apps_delete_title));
        AppsDeleteActivity page = next(AppsDeleteActivity.class);
        // Both packages are installed before launch, so the page counts 2.
        waitFor(() -> shows(page, "已安装 2 个应用"));
        tap(page.findViewById(R.id.recycler_view), "com.example.one");
        // Removal is handed to the system as an ACTION_DELETE intent with a package: URI for the
        // ticked app.
        page.findViewById(R.id.tv_delete).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.one", uninstall.getDataString());
        // Robolectric only records the uninstall start, so the test sends the removal broadcast
        // itself; the page must react to it and count 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.one")));
        waitFor(() -> shows(page, "已安装 1 个应用"));
    }
}
