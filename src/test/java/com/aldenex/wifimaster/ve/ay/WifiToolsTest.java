/*
 * Exercises the Wi-Fi list, the connect dialog, the speed test, camera detect and the anti-rub-net
 * page against Robolectric's shadow WifiManager and ConnectivityManager. setUp grants fine
 * location, agrees the statement and seeds two scan results, one secured and one open, before any
 * screen launches. joined() fakes the system's connection state: it sets the connection info,
 * broadcasts NETWORK_STATE_CHANGED_ACTION and idles the main looper so receivers run before the
 * next assertion. The speed test runs against StandInServer, whose ping delay and download counter
 * the test controls.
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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    private Context app;
    private WifiManager wifiManager;

    private static ScanResult network(String ssid, String capabilities) {
        // Only SSID and capabilities are filled in; the capability string is what the list uses to
        // label a network as secured or open.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }

    /** The phone is on the network, as the system reports it. */
    private void joined(String ssid, NetworkInfo.DetailedState state) {
        // The connection info is set before the broadcast, so a receiver reading
        // getConnectionInfo() sees the same SSID as the event.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
        // The coarse state follows the detailed one: CONNECTED maps to CONNECTED, and every other
        // detailed state maps to DISCONNECTED.
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo));
        // Broadcast receivers run on the main looper, so idling it delivers the event before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The permission is granted before any screen is launched, so the home screen starts with
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.statementAgreed();
        // HomeNet carries WPA2 capabilities and Cafe only ESS, giving one secured and one open
        // entry for the list to label.
        shadowOf(wifiManager).setScanResults(Arrays.asList(network("HomeNet", "[WPA2-PSK-CCMP][ESS]"), network("Cafe", "[ESS]")));
    }

    @Test
    public void aSecuredNetworkAsksItsPasswordAndTheListShowsItJoined() throws Exception {
        Activity home = AppLauncher.launch();
        assertTrue(shows(home, "HomeNet") && shows(home, "加密") && shows(home, "开放"));
        // on no network yet, as before joining one
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(home.findViewById(R.id.rv_wifi), "HomeNet");
        DialogFragment dialog = (DialogFragment) ((MainActivity) home).getSupportFragmentManager().findFragmentByTag("WifiConnectDialog");
        // The password field is still empty, so connecting is refused: a toast asks for the
        // password and the dialog stays open.
        tap(dialog.getDialog().getWindow().getDecorView(), "连接");
        assertEquals("请输入WiFi密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) dialog.getDialog().findViewById(R.id.et_wifi_pw)).setText("secret88");
        tap(dialog.getDialog().getWindow().getDecorView(), "连接");
        // With a password given, the dialog removes itself, and the network is added to the
        // configured list with its SSID wrapped in double quotes.
        assertFalse(dialog.isAdded());
        assertEquals("\"HomeNet\"", wifiManager.getConfiguredNetworks().get(0).SSID);
        // The list changes to the joined state only after the system's broadcast, not when the
        // dialog closes.
        joined("HomeNet", NetworkInfo.DetailedState.CONNECTED);
        assertTrue(shows(home, "已连接"));
    }

    @Test
    public void theSpeedTestStoppedAndContinuedMeasuresOnceThenShowsTheResult() throws Exception {
        Activity home = AppLauncher.launch();
        StandInServer server = StandInServer.start();
        // The counter is read before the run, so the later check counts only this run's downloads.
        int downloads = server.downloads.get();
        // A 1000 ms ping keeps the delay step running long enough for stop and continue to land
        // inside it.
        server.pingMillis = 1000;
        tap(home.getWindow().getDecorView(), home.getString(R.string.speed_test_title));
        WifiSpeedTestActivity test = next(WifiSpeedTestActivity.class);
        // stop and continue while the delay is measured
        tap(test.getWindow().getDecorView(), test.getString(R.string.wifi_speed_test_stop));
        tap(test.getWindow().getDecorView(), test.getString(R.string.wifi_speed_test_continue));
        // The final verdict text appears only when the whole run has ended. Waiting for it makes
        // the delay and speed fields final.
        waitFor(() -> shows(test, "当前网速可观看高清视频"));
        // The delay is reset once the run is over, so later requests to the same server answer at
        // once.
        server.pingMillis = 0;
        assertTrue(((TextView) test.findViewById(R.id.tv_delay_v)).getText().toString().matches("\\d+ms"));
        String speed = ((TextView) test.findViewById(R.id.tv_download_v)).getText().toString();
        assertTrue(speed.endsWith("/S"));
        // Exactly one more download shows that continuing resumed the paused run rather than
        // starting a second measurement.
        assertEquals(downloads + 1, server.downloads.get());
        // the result's title shows the speed in the app's blue
        Spanned title = (Spanned) ((TextView) Screens.find(test.getWindow().getDecorView(), "下载速度 " + speed)).getText();
        assertEquals(0xFF2F80ED, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void stoppingAndLosingTheNetworkStopTheTest() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.speed_test_title));
        WifiSpeedTestActivity test = next(WifiSpeedTestActivity.class);
        TextView operate = test.findViewById(R.id.btn_operate);
        // While running, the button reads stop. One click pauses the run and shows continue, and a
        // second click resumes it.
        operate.performClick();
        assertEquals(test.getString(R.string.wifi_speed_test_continue), operate.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        operate.performClick();
        assertEquals(test.getString(R.string.wifi_speed_test_stop), operate.getText().toString());
        // A connected event followed by a disconnected one is a loss of the network. The page then
        // shows the stopped text and disables the button so the run cannot be resumed.
        joined("HomeNet", NetworkInfo.DetailedState.CONNECTED);
        joined("HomeNet", NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals(test.getString(R.string.wifi_test_stopped), ((TextView) test.findViewById(R.id.tv_speed_testing)).getText().toString());
        assertFalse(operate.isEnabled());
    }

    @Test
    public void cameraDetectScansThenShowsItsResult() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.cctv_title));
        CctvDetectActivity detect = next(CctvDetectActivity.class);
        // The scan ends by itself, so the test only waits for the result text.
        waitFor(() -> shows(detect, "未发现可疑摄像头"));
    }

    @Test
    public void antiRubNetShowsTheNetworkAndItsDevices() throws Exception {
        Activity home = AppLauncher.launch();
        // The page reads the joined network when it opens, so the connection is reported before
        // the tap.
        joined("HomeNet", NetworkInfo.DetailedState.CONNECTED);
        tap(home.getWindow().getDecorView(), home.getString(R.string.anti_rub_title));
        WifiAntiRubNetActivity page = next(WifiAntiRubNetActivity.class);
        assertTrue(shows(page, "HomeNet"));
        // The count is matched as any number, since it depends on what the device scan finds.
        assertTrue(((TextView) page.findViewById(R.id.tv_device_count)).getText().toString().matches("网络中有 \\d+ 台设备"));
    }
}
