/*
 * Tests the statement gate on first start. The home shows AppStatementDialog: agreeing stores a
 * flag in shared preferences, and disagreeing opens AppStatementRetainDialog. After agreeing, a
 * notice set in the server config may follow. Each test clears SdkConfig2 and moves the clock on,
 * dialogs are found by fragment tag, and every tap first waits a second for the fast-click rule.
 * Config keys a test puts on the server are removed again, because the server outlives the test.
 */
package com.to.tosdk.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.Screens;
import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.sdk.common.config.SdkConfig2;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    /**
     * Counts set-ups so that each one adds a minute more than the last: 1, then 2, then 3.
     */
    private static int runs;

    /**
     * Each test is a new start of the app's process: no app config yet, and time has gone on
     * since the last tap (the fast-click rule keeps it).
     */
    @Before
    public void setUp() {
        SdkConfig2.config = null;
        SdkConfig2.initialized = false;
        // Looper time only grows, so advancing by ++runs minutes puts each test's first tap well
        // past the previous test's last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(++runs));
    }

    private static DialogFragment dialog(Activity home, String tag) {
        // Returns null when no fragment has the tag, which the relaunch check relies on.
        return (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap on a dialog's view, after the fast-click pause. */
    private static void tap(DialogFragment dialog, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getDialog().findViewById(id).performClick();
        // Runs what the click posted, such as dismissing the dialog or adding the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean agreed(Activity home) {
        // Reads the flag the agree button stores; it is false until stored.
        return home.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false);
    }

    @Test
    public void firstStartAsksLinksToTheAgreementAndAgreeingLetsTheAppGoOn() throws Exception {
        String url = "http://127.0.0.1:18765/agreement/user-2";
        StandInServer.start().appConfig.put("service_agreement_url", url).put("agreement_intro", "请先阅读协议");
        Activity home = AppLauncher.launch();
        DialogFragment statement = dialog(home, "AppStatementDialog");
        assertEquals("请先阅读协议", ((TextView) statement.getDialog().findViewById(R.id.tv_detail)).getText().toString());
        // The link is a ClickableSpan inside tv_statement_jump's text; its first span is clicked
        // directly, and ToWebViewActivity must then load the configured url.
        TextView jump = statement.getDialog().findViewById(R.id.tv_statement_jump);
        ((Spanned) jump.getText()).getSpans(0, jump.length(), ClickableSpan.class)[0].onClick(jump);
        ToWebViewActivity page = Screens.next(ToWebViewActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The keys are removed once they have been read, so later tests launch with the default
        // agreement text.
        StandInServer.start().appConfig.remove("service_agreement_url");
        StandInServer.start().appConfig.remove("agreement_intro");

        tap(statement, R.id.btn_agree);
        assertTrue(agreed(home));
        // Agreeing both stores the flag and removes the dialog fragment.
        assertFalse(statement.isAdded());

        Activity again = AppLauncher.launch();
        // A fresh launch in the same process sees the stored flag and adds no dialog.
        assertEquals(null, dialog(again, "AppStatementDialog"));
    }

    @Test
    public void disagreeingAsksAgainAndClosingLeavesTheApp() throws Exception {
        Activity home = AppLauncher.launch();
        // Disagreeing does not leave the app; it swaps in the retain dialog, and only that
        // dialog's close finishes the home without storing the flag.
        tap(dialog(home, "AppStatementDialog"), R.id.btn_disagree);
        DialogFragment retain = dialog(home, "AppStatementRetainDialog");
        assertNotNull(retain);
        tap(retain, R.id.btn_close);
        assertFalse(agreed(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void agreeingOnTheSecondAskStoresIt() throws Exception {
        Activity home = AppLauncher.launch();
        tap(dialog(home, "AppStatementDialog"), R.id.btn_disagree);
        // The retain dialog's agree stores the flag just like the first dialog's, and the home
        // stays open.
        tap(dialog(home, "AppStatementRetainDialog"), R.id.btn_agree);
        assertTrue(agreed(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aServiceNoticeShowsAfterAgreeingAndCannotBeClosed() throws Exception {
        StandInServer.start().appConfig.put("notice_text", "<b>服务暂停</b>，敬请谅解");
        Activity home = AppLauncher.launch();
        tap(dialog(home, "AppStatementDialog"), R.id.btn_agree);
        DialogFragment notice = dialog(home, "ServiceSuspensionDialog");
        View window = notice.getDialog().getWindow().getDecorView();
        // The bold tag is rendered as styling, so the plain text read back lacks it.
        assertEquals("服务暂停，敬请谅解", ((TextView) window.findViewById(R.id.tv_notice)).getText().toString());
        // A back press is sent to the dialog as a down then an up event; the notice still showing
        // afterwards proves back is ignored.
        notice.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.getDialog().isShowing());
        // Removed so that later tests launch without a notice.
        StandInServer.start().appConfig.remove("notice_text");
    }
}
