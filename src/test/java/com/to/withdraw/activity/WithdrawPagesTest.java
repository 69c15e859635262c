/*
 * Exercises the coin withdraw page and the screens it opens against StandInServer, whose user,
 * orders, feedback and check-ins the pages read and write. Most tests reach the page through
 * coinPage(), which launches the home, opens withdraw and switches to the card tab, waiting until
 * 25000 coins and their value show. more() opens the overflow popup to reach the detail or
 * feedback items. setUp resets the user before each test, and the one static rate a test changes
 * is restored in a finally block.
 */
package com.to.withdraw.activity;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;
import com.aldenex.wifimaster.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.withdraw.manager.ToWithdrawManager;

import server.StandInServer;

/** The coin withdraw page and what it opens, against the stand-in server; pictures decoded for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawPagesTest {

    /**
     * Set in each setUp from StandInServer.start(); tests edit its maps before launching so that
     * the pages load them.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Screens.statementAgreed();
        server = StandInServer.start();
        // 25000 coins at the default 10000 per yuan show as about ¥2.50, and being logged out
        // makes detail ask for a login.
        server.user.put("coin_count", 25000).put("logged_in", false);
    }

    /** The withdraw home on its coin (card) tab. */
    private ToWithdraw2MainActivity coinPage() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.to_wd_title));
        ToWithdraw2MainActivity page = next(ToWithdraw2MainActivity.class);
        page.findViewById(R.id.tv_card_balance).performClick();
        // Both texts are polled because the balance arrives from the server after the tab shows.
        waitFor(() -> shows(page, "25000") && shows(page, "约 ¥2.50"));
        return page;
    }

    private static void more(Activity page, int item) {
        page.findViewById(R.id.iv_more).performClick();
        // Robolectric keeps the latest popup window shown; its content view holds the menu items.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        // Lets the click's posted work run, such as a toast or the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCoinPageShowsTheCoinsTheirValueAndAsksToLogInForTheDetail() throws Exception {
        ToWithdraw2MainActivity page = coinPage();
        assertTrue(shows(page, "10000金币 = 1元"));
        more(page, R.id.tv_detail);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toast is followed by the login page being started.
        next(ToWithdrawLoginActivity.class);
    }

    @Test
    public void atARateTheCoinsShowTheirCashToTheCent() throws Exception {
        server.user.put("coin_count", 12345);
        // At 100 coins per yuan, 12345 coins is 123.45, so the cents must be kept.
        ToWithdrawManager.coinRate = 100f;
        try {
            Activity home = AppLauncher.launch();
            tap(home.getWindow().getDecorView(), home.getString(R.string.to_wd_title));
            ToWithdraw2MainActivity page = next(ToWithdraw2MainActivity.class);
            page.findViewById(R.id.tv_card_balance).performClick();
            waitFor(() -> shows(page, "123.45"));
        } finally {
            // coinRate is static, so it is set back to 10000 even if the wait fails, keeping the
            // other tests' figures right.
            ToWithdrawManager.coinRate = 10000f;
        }
    }

    @Test
    public void thePageMadeAgainKeepsItsTwoTabs() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.to_wd_title));
        // The page is built from the intent the home started, so that the controller can recreate
        // it.
        ActivityController<ToWithdraw2MainActivity> controller = Robolectric.buildActivity(ToWithdraw2MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.tv_card_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating restores the page from saved state; the tabs in fl_content are counted after
        // that.
        ToWithdraw2MainActivity page = controller.recreate().get();
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content) {
                tabs.add(fragment);
            }
        }
        // Two, not more, after the recreate means the restored tabs were reused rather than added
        // again.
        assertEquals(2, tabs.size());
        page.findViewById(R.id.tv_red_packet_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the red packet tab (added first) shows, the card tab is hidden
        assertTrue(!tabs.get(0).isHidden() && tabs.get(1).isHidden());
    }

    @Test
    public void weChatLoginSendsTheRequestAndWeChatsAnswerLogsTheUserIn() throws Exception {
        server.appConfig.put("wx_app_id", "wx-app-1").put("wx_app_key", "key-1");
        ToWithdraw2MainActivity page = coinPage();
        more(page, R.id.tv_detail);
        ToWithdrawLoginActivity login = next(ToWithdrawLoginActivity.class);
        // The login depends on the WeChat app id from the server config, so the test waits until
        // it is set.
        waitFor(() -> app.config.util.SdkSession.wxAppId != null);
        login.findViewById(R.id.btn_wx_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the com.tencent.mm package installed, the login only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        Screens.install("com.tencent.mm");
        login.findViewById(R.id.btn_wx_login).performClick();
        // Once the package is installed, the click starts an activity in that package.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        // The answer is built by hand: a SendAuth response with a code is written into a bundle,
        // wrapped in the open SDK's message extras and delivered to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=wx-app-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // The login page finishing, and the server's user being logged in with the same code, show
        // that the code reached the server.
        waitFor(login::isFinishing);
        assertTrue(server.user.getBoolean("logged_in"));
        assertEquals("wx-code-1", server.user.getString("wx_code"));
    }

    /** Picks a made picture in the feedback page's add cell. */
    private static void addScreenshot(ToWithdrawFeedbackActivity feedback, String name) throws Exception {
        RecyclerView captures = feedback.findViewById(R.id.recycler_view);
        // The last cell of the list is the add cell; clicking it asks for a picture through an
        // activity result.
        captures.getChildAt(captures.getChildCount() - 1).performClick();
        File shot = new File(feedback.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 40 by 40 PNG is written to the cache dir to serve as the picked file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answering the pending request with the file's Uri hands the picture to the page as a
        // picker would.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
    }

    @Test
    public void feedbackSendsTheProblemContactAndScreenshots() throws Exception {
        ToWithdraw2MainActivity page = coinPage();
        more(page, R.id.tv_feedback);
        ToWithdrawFeedbackActivity feedback = next(ToWithdrawFeedbackActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        feedback.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting without any problem text is refused with a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // The permission is granted before any picture is added.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addScreenshot(feedback, "shot1.png");
        // The counter shows the pictures added out of a limit of three and rises with each one.
        waitFor(() -> shows(feedback, "上传截图（1/3）"));
        addScreenshot(feedback, "shot2.png");
        waitFor(() -> shows(feedback, "上传截图（2/3）"));
        // both thumbnails still show once their uploaded copies are gone
        RecyclerView captures = feedback.findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = captures.getChildAt(i).findViewById(R.id.iv_capture);
            assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }

        ((EditText) feedback.findViewById(R.id.et_problem)).setText("提现一直在审核");
        ((EditText) feedback.findViewById(R.id.et_contact_details)).setText("13800000000");
        // before the uploads have answered
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Submitting after only 500 ms, while the uploads are pending, is refused with a waiting
        // toast and sends nothing.
        feedback.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("截图上传中，请稍候", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After another second the uploads have answered, and this submit reaches the server.
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.feedback.size() == 1);
        assertEquals("提现一直在审核", server.feedback.get(0).getString("content"));
        // img_urls holds one comma-separated url per picture, two here.
        assertEquals(2, server.feedback.get(0).getString("img_urls").split(",").length);
        assertTrue(server.feedback.get(0).getString("img_urls").startsWith("file:"));
    }

    @Test
    public void theLotteryChecksInTheFirstOpenDayAndGivesItsPrize() throws Exception {
        ToWithdraw2MainActivity page = coinPage();
        tap(page.getWindow().getDecorView(), "签到抽奖");
        ToLotteryActivity lottery = next(ToLotteryActivity.class);
        // The check-in fragment loads its state from the server, so the test waits for the enabled
        // button and the day's prize.
        waitFor(() -> lottery.findViewById(R.id.btn_check_in) != null && lottery.findViewById(R.id.btn_check_in).isEnabled()
                && shows(lottery, "碎片*10"));
        // the check-in view made again
        Fragment checkIn = lottery.getSupportFragmentManager().findFragmentById(R.id.fl_check_in);
        // Detaching and then attaching rebuilds the fragment's view, and the same state must show
        // again on the new view.
        lottery.getSupportFragmentManager().beginTransaction().detach(checkIn).commitNow();
        lottery.getSupportFragmentManager().beginTransaction().attach(checkIn).commitNow();
        waitFor(() -> lottery.findViewById(R.id.btn_check_in).isEnabled() && shows(lottery, "碎片*10"));
        lottery.findViewById(R.id.btn_check_in).performClick();
        // After the check-in the collected count shows 10 and the button is disabled.
        waitFor(() -> shows(lottery, "已收集碎片：10") && !lottery.findViewById(R.id.btn_check_in).isEnabled());
        // The server records the first day as checked.
        assertTrue(server.checkIns.getJSONObject(0).getBoolean("checked"));
    }

    @Test
    public void sixQuickTapsOnTheTitleOfADebugBuildOpenTheDebugPage() throws Exception {
        // Setting the debuggable flag on the app info is what lets the title taps open the debug
        // page.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        ToWithdraw2MainActivity page = coinPage();
        // Six taps in a row on the title open the debug page.
        for (int i = 0; i < 6; i++) {
            tap(page.getWindow().getDecorView(), "金币提现");
        }
        com.to.withdraw.debug.DebugActivity debug = next(com.to.withdraw.debug.DebugActivity.class);
        assertTrue(shows(debug, "当前服务器为【正式服】"));
        // The server-type button opens a dialog that offers the release choice.
        debug.findViewById(R.id.server_type_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rb_server_release) != null);
    }

    @Test
    public void aLoggedInUserSeesTheirWithdrawRecords() throws Exception {
        server.user.put("logged_in", true);
        // One order of 5, put in place before the page loads, for the record list to show.
        server.orders.put("wd-9", new org.json.JSONObject().put("order_id", "wd-9").put("config_id", "4-2")
                .put("cash_amount", "5").put("apply_time", 0L).put("status", 2));
        ToWithdraw2MainActivity page = coinPage();
        more(page, R.id.tv_detail);
        ToWithdrawRecordListActivity records = next(ToWithdrawRecordListActivity.class);
        // A record row starts with ¥5; the rest of its text is not checked.
        waitFor(() -> AppLauncher.texts(records.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("¥5")));
    }
}
