/*
 * Covers the red packet side of the withdraw home against StandInServer. setUp gives the user a
 * 6.6 cash balance and 2.5 withdrawable and empties the orders, and open() waits for the balance
 * and an amount option to load. Tests then pick an amount, confirm in RedPacketWithdrawDialog, and
 * check the balance, the orders and the result page. The dialog lives in the red packet tab's
 * child fragment manager, so it is found through the tab rather than the page.
 */
package com.to.withdraw2.activity.main;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;
import com.to.withdraw.activity.ToWithdrawApplyDoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;
import withdraw.sdk.WithdrawManager;

/** The withdraw home against the stand-in server: balances, tabs, a red packet withdraw and its result. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketWithdrawTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Screens.statementAgreed();
        server = StandInServer.start();
        // With a 6.6 balance, ¥5 is affordable and ¥10 is not, which the two withdraw tests rely
        // on.
        server.user.put("cash_value", 6.6).put("withdrawable_money", 2.5);
        server.orders.clear();
    }

    private ToWithdraw2MainActivity open() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.to_wd_title));
        ToWithdraw2MainActivity page = next(ToWithdraw2MainActivity.class);
        // ¥6.6 is the balance and ¥5 is one amount option, so both have arrived from the server.
        waitFor(() -> shows(page, "¥6.6") && shows(page, "¥5"));
        return page;
    }

    /** The red packet tab's withdraw dialog (its list is a fragment inside the tab). */
    private static DialogFragment withdrawDialog(ToWithdraw2MainActivity page) {
        return (DialogFragment) redPacketTab(page).getChildFragmentManager().findFragmentByTag("RedPacketWithdrawDialog");
    }

    private static Fragment redPacketTab(ToWithdraw2MainActivity page) {
        // The tab is found by type among the page's fragments; get() throws if none has been
        // added.
        return page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RedPacketFragment).findFirst().get();
    }

    @Test
    public void theHomeShowsBothBalancesSwitchesTabsAndTellsItsCloseOnce() throws Exception {
        // A one-element array lets the lambda count its calls; the count must be exactly 1 after
        // both back and finish.
        int[] closes = {0};
        WithdrawManager.withdrawCallback = () -> closes[0]++;
        ToWithdraw2MainActivity page = open();
        assertTrue(shows(page, "¥2.5"));
        page.findViewById(R.id.tv_card_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redPacketTab(page).isHidden());
        // Both back and finish run, yet the callback is expected only once.
        page.onBackPressed();
        page.finish();
        assertEquals(1, closes[0]);
    }

    @Test
    public void aRedPacketWithdrawTakesTheBalanceAndShowsItsProgressUntilPaid() throws Exception {
        ToWithdraw2MainActivity page = open();
        assertTrue(shows(page, "¥100"));
        tap(page.findViewById(R.id.recycler_view), "¥5");
        DialogFragment dialog = withdrawDialog(page);
        tap(dialog.getDialog().getWindow().getDecorView(), "立即提现");
        // 6.6 minus the 5 withdrawn leaves ¥1.6, which is polled because the order goes through
        // the server.
        waitFor(() -> shows(page, "¥1.6"));
        assertEquals(1, server.orders.size());

        ToWithdrawApplyDoneActivity done = next(ToWithdrawApplyDoneActivity.class);
        assertTrue(shows(done, "已申请提现 ¥5"));
        View doneLayout = done.findViewById(R.id.ll_done);
        // The result layout fades in: looper time advances in 500 ms steps, at most 100 times,
        // until alpha reaches 1, with a short real sleep between steps.
        for (int i = 0; i < 100 && doneLayout.getAlpha() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertEquals(1f, doneLayout.getAlpha(), 0.01);
        assertTrue(((TextView) done.findViewById(R.id.tv_wx_success_time)).getText().length() > 0);
        assertTrue(shows(done, "提现金额已转入微信零钱"));
    }

    @Test
    public void tooLowABalanceIsRefused() throws Exception {
        ToWithdraw2MainActivity page = open();
        // Pressing withdraw straight away is refused with the low-balance toast.
        page.findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包余额不足", ShadowToast.getTextOfLatestToast());
        // Reset so that the wait below can only pass on a new toast.
        ShadowToast.reset();
        // ¥10 is above the 6.6 balance, so the dialog's confirm is refused too.
        tap(page.findViewById(R.id.recycler_view), "¥10");
        DialogFragment dialog = withdrawDialog(page);
        tap(dialog.getDialog().getWindow().getDecorView(), "立即提现");
        waitFor(() -> "红包余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // No order reaches the server.
        assertTrue(server.orders.isEmpty());
    }
}
