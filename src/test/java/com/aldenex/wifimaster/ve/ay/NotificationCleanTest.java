/*
 * Drives the notification clean page with and without listener access, and checks the resident
 * Wi-Fi notification. Access is granted by writing the listener component into the secure setting
 * enabled_notification_listeners. Active notifications are then supplied through Robolectric's
 * listener shadow, and the test calls the service's callbacks by hand. open launches the home,
 * taps the entry and waits for cl_permission to appear. The last test launches nothing and reads
 * the notification that is already posted once the Application exists.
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
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.service.WifiStatusReporter;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    /**
     * Set afresh in setUp, since every test gets a new Application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Screens.statementAgreed();
    }

    private static Notification notification(Context context) {
        // Only a title is set; these notifications exist only to be counted and cleared.
        return new Notification.Builder(context, "other").setContentTitle("消息").build();
    }

    /** Opens notification clean from the home, past its scan. */
    private NotificationManageActivity open() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.notification_clean_title));
        NotificationManageActivity page = next(NotificationManageActivity.class);
        // The page's views exist only after the scan has finished, so open waits for
        // cl_permission.
        waitFor(() -> page.findViewById(R.id.cl_permission) != null);
        return page;
    }

    @Test
    public void withoutAccessThePageAsksForItAndShowsTheGuide() throws Exception {
        NotificationManageActivity page = open();
        // Without the setting, the access row is not activated.
        assertFalse(page.findViewById(R.id.cl_permission).isActivated());
        page.findViewById(R.id.tv_action).performClick();
        // Each getNextStartedActivity call removes one intent, so the two asserts check two
        // different starts: the guide and the listener settings.
        assertEquals(FreeGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withAccessTheOtherAppsNotificationsAreCountedAndCleaned() throws Exception {
        // The value is package/class of the listener service, the form this secure setting uses
        // for enabled listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + OptNotificationService.class.getName());
        // The service is built directly, not bound by the system, so the test calls its callbacks
        // itself.
        OptNotificationService service = Robolectric.buildService(OptNotificationService.class).create().get();
        ShadowNotificationListenerService listener = shadowOf(service);
        listener.addActiveNotification("com.example.chat", 1, notification(app));
        listener.addActiveNotification("com.example.news", 2, notification(app));
        // The two active notifications are in place before the service is connected and the page
        // opens.
        service.onListenerConnected();

        NotificationManageActivity page = open();
        assertTrue(page.findViewById(R.id.cl_permission).isActivated());
        // Notifications from two other packages give a count of 2.
        assertTrue(shows(page, "发现 2 条通知"));
        listener.addActiveNotification("com.example.mail", 3, notification(app));
        // The posted notification passed is null; the count of 3 the page must reach matches the
        // three now held in the active list.
        service.onNotificationPosted(null);
        waitFor(() -> shows(page, "发现 3 条通知"));

        page.findViewById(R.id.tv_action).performClick();
        waitFor(() -> shows(page, "通知栏已清理"));
        // After the clean, the listener's active list is empty.
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void aCleanTappedTwiceShowsTheResultOnce() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + OptNotificationService.class.getName());
        // The static count is set to 2 without creating the service at all.
        OptNotificationService.notificationCount = 2;
        // frames run only as the clock moves, so the animation plays while it is tapped again
        ShadowChoreographer.setPaused(true);
        NotificationManageActivity page = open();
        List<Fragment> results = new ArrayList<>();
        // Registered after open, so only result fragments created by the taps are collected; false
        // leaves child managers out.
        page.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                if (fragment instanceof CommonCleanResultFragment) {
                    results.add(fragment);
                }
            }
        }, false);
        page.findViewById(R.id.tv_action).performClick();
        // With frames paused, 20 ms leaves the first clean's animation running when the second tap
        // lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        page.findViewById(R.id.tv_action).performClick();
        waitFor(() -> shows(page, "通知栏已清理"));
        // Three more seconds give any result from the second tap time to be added before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Exactly one result fragment means the second tap started no second clean.
        assertEquals(1, results.size());
    }

    @Test
    public void theResidentNotificationFollowsTheWifiStateUntilItIsTurnedOff() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The resident notification is read under id 1001 without any activity having been
        // launched.
        Notification resident = shadowOf(manager).getNotification(1001);
        // FLAG_ONGOING_EVENT marks it as ongoing, so it cannot be swiped away.
        assertTrue((resident.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.wifi_not_connected), shadowOf(resident).getContentText());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is in the connection info before the broadcast, so the state change sees
        // HomeNet.
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The text is the fixed prefix followed by the SSID.
        assertEquals("已连接：HomeNet", shadowOf(shadowOf(manager).getNotification(1001)).getContentText());
        // After disable, the next state change leaves no notification at all instead of updating
        // it.
        WifiStatusReporter.disable();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }
}
