/*
 * Checks the popup pages started by device broadcasts such as charging, unlocking and connectivity
 * changes. event() sends a broadcast, idles the main looper so receivers run, then builds whatever
 * activity was started, resolving its class by name. It returns null when nothing started, which
 * is how tests assert that no popup appeared. A popup opens its function from the action button or
 * when its countdown runs out, then finishes itself. A ticked don't-show box and the app being in
 * front both suppress popups.
 */
package com.aldenex.wifimaster.ve.ay.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.extra.IntentExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import confused.CA;
import confused.SGA;
import sga.SGA00;

/** Popups on device events while the app is in the back, and the functions they open. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The device event's broadcast; the popup page it starts, or null. */
    private SGA event(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the queue entry, so each start is read once and a later
        // null means nothing new started.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(pageClass(started), started).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends SGA> pageClass(Intent started) {
        try {
            return (Class<? extends SGA>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test rather than returning null, which would
            // otherwise look like no popup.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chargingShowsTheCoolingPopupWithItsNumberAndCountdown() {
        SGA page = event(Intent.ACTION_POWER_CONNECTED);
        // Stripping every non-digit from the title leaves only its number, which must lie between
        // 36 and 42.
        int degrees = Integer.parseInt(text(page, R.id.tv_title).replaceAll("\\D", ""));
        assertTrue(degrees >= 36 && degrees <= 42);
        // The action label carries a countdown of 1 to 5 seconds in parentheses.
        assertTrue(text(page, R.id.tv_action1).matches("一键降温\\([1-5]s\\)"));
    }

    @Test
    public void theNetworkPopupComesOnAChangeOnlyNotOnTheStandingStateOrALoss() {
        // A broadcast flagged as no connectivity is a loss, so it must start nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A sticky broadcast without that flag counts as a change and starts the network popup
        // with entry type 8.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, IntentExtras.getEntryType(shadowOf(app).getNextStartedActivity()));
        // a new start registers again: the standing broadcast is no change
        SGManager.register(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theActionOpensCoolingFromThePopupAndCloses() {
        SGA page = event(Intent.ACTION_POWER_CONNECTED);
        page.findViewById(R.id.tv_action1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CA.class.getName(), opened.getComponent().getClassName());
        // The action opens its function with entry type 9 and then ends the popup.
        assertEquals(9, IntentExtras.getEntryType(opened));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCountdownOpensTheFunctionByItself() {
        SGA page = event(Intent.ACTION_USER_PRESENT);
        // Idling six seconds of main-looper time runs the countdown out without a tap, so the
        // function opens and the popup ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("confused.Acc", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void dontShowAgainStopsThatPopup() {
        SGA page = event(Intent.ACTION_POWER_DISCONNECTED);
        ((CheckBox) page.findViewById(R.id.rb_no_tips)).setChecked(true);
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(event(Intent.ACTION_POWER_DISCONNECTED));
    }

    @Test
    public void aTypeWithoutAPopupClosesAtOnce() {
        Intent intent = new Intent(app, SGA00.class);
        IntentExtras.putEntryType(intent, 5);
        // Entry type 5 has no popup, so the page finishes itself during setup.
        SGA page = Robolectric.buildActivity(SGA00.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noPopupWhileTheAppIsInFront() {
        Robolectric.buildActivity(com.aldenex.wifimaster.ve.ay.MainActivity.class).setup();
        // With MainActivity resumed, the app is in front. Its own start is cleared so that only a
        // popup could be left in the queue.
        shadowOf(app).clearNextStartedActivities();
        assertNull(event(Intent.ACTION_POWER_CONNECTED));
    }
}
