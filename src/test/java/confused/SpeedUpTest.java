/*
 * Robolectric UI tests that drive the app from its home screen through the Screens helpers: each
 * launches AppLauncher, taps an entry by its string, takes the activity that opens next and waits
 * until the expected text shows. Installed packages set the speed-up counts, a sticky broadcast
 * sets the battery temperature, and WOA's static fields are reset and read directly.
 */
package confused;

import static com.aldenex.wifimaster.Screens.install;
import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {

    @Test
    public void speedUpListsAppsAndShowsHowManyWereSpedUp() throws Exception {
        // Two packages, so the result must read 2 apps.
        install("com.example.one");
        install("com.example.two");
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.acc_title));
        Acc acc = next(Acc.class);
        waitFor(() -> acc.findViewById(R.id.btn_acc) != null);
        acc.findViewById(R.id.btn_acc).performClick();
        waitFor(() -> shows(acc, "已加速 2 个应用"));
        // A run must store a time under sp_key_acc_last_time; the default 0 means none was stored.
        assertTrue(acc.getSharedPreferences("cleaner_cache", Context.MODE_PRIVATE).getLong("sp_key_acc_last_time", 0) > 0);
        // Closing the result is expected to open NativeAdWithFullScreenActivity.
        acc.finish();
        next(NativeAdWithFullScreenActivity.class);
    }

    @Test
    public void coolingNamesTheTemperatureBandAndCools() throws Exception {
        // Sticky, so a receiver registered later still gets it; the temperature is in tenths of a
        // degree, so 450 is 45.0 °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 450));
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.cooling_title));
        CA ca = next(CA.class);
        waitFor(() -> shows(ca, ca.getString(R.string.cooling_scan_result_subtitle3)));
        tap(ca.getWindow().getDecorView(), ca.getString(R.string.cooling_button));
        waitFor(() -> shows(ca, "降温完成"));
    }

    @Test
    public void wifiOptimizeGivesAGainFirstAndThenSaysItIsBest() throws Exception {
        // Static and kept across tests, so it is cleared to make this run the first.
        WOA.isNetOpt = false;
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.wifi_opt_title));
        WOA first = next(WOA.class);
        waitFor(() -> shows(first, first.getString(R.string.wifi_opt_result_title)));
        // Random, but within 20..49, and shown as is, e.g. 35 gives 网速提升 35%.
        assertTrue(WOA.randomPercent >= 20 && WOA.randomPercent <= 49);
        assertTrue(shows(first, "网速提升 " + WOA.randomPercent + "%"));
        first.finish();
        WOA.startFromWifi(home, "Home", false);
        WOA again = next(WOA.class);
        waitFor(() -> shows(again, again.getString(R.string.net_opt_result_subtitle_2)));
    }

    @Test
    public void anAutoRunCannotBeClosedBeforeItsResult() throws Exception {
        install("com.example.one");
        Activity home = AppLauncher.launch();
        Acc.startWithSource(home, 6);
        // Built from the started intent and only created, so the test can try to leave before the
        // run starts.
        ActivityController<Acc> controller = Robolectric.buildActivity(Acc.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        Acc acc = controller.get();
        acc.onBackPressed();
        acc.findViewById(R.id.tool_bar).getTouchables().get(0).performClick();
        assertFalse(acc.isFinishing());
        // Only now may the run go on; once it shows 1 app, back finishes.
        controller.start().resume().visible();
        waitFor(() -> shows(acc, "已加速 1 个应用"));
        acc.onBackPressed();
        assertTrue(acc.isFinishing());
    }
}
