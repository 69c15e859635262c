/*
 * Goes through both settings pages, about, font size, the home's location request and the
 * recommendation shown after a function. Every test starts with the statement agreed and location
 * granted. settings taps the home entry and claims the new page. Dialogs are found by tag in the
 * activity's own fragment manager. Where two screens show the same text, taps are kept inside one
 * dialog's window.
 */
package com.aldenex.wifimaster.ve.ay;

import static com.aldenex.wifimaster.Screens.next;
import static com.aldenex.wifimaster.Screens.shows;
import static com.aldenex.wifimaster.Screens.tap;
import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;
import com.aldenex.wifimaster.ve.fragment.FontSizeFragment;
import com.to.base.activity.ToWebViewActivity;
import com.to.withdraw.activity.ToWithdrawFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import confused.CA;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Screens.statementAgreed();
        // Granted here; withoutLocationTheHomeAsksForIt denies it to see the home's
        // permission_dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static DialogFragment dialog(Activity page, String tag) {
        // Only top-level fragments are searched, and the cast fails if the tag belongs to a
        // fragment that is not a DialogFragment.
        return (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private SettingsActivity2 settings(Activity home) {
        tap(home.getWindow().getDecorView(), home.getString(R.string.settings_title));
        return next(SettingsActivity2.class);
    }

    @Test
    public void theSwitchesPersistAndTheResidentNotificationFollowsIt() throws Exception {
        SettingsActivity2 page = settings(AppLauncher.launch());
        // The ad row is tapped before the notification row, and both switch off from their
        // default.
        tap(page.findViewById(R.id.rv_push), page.getString(R.string.setting_ad));
        tap(page.findViewById(R.id.rv_push), page.getString(R.string.setting_notification));
        // The read defaults to true, so the assert passes only if the page stored false.
        assertFalse(app.getSharedPreferences("cleaner_cache", Context.MODE_PRIVATE).getBoolean("sp_key_settings_notification_switch", true));
        // Turning the switch off also removed the resident notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // A second launch builds new activities over the same stored preferences, so the switch
        // state can only come from storage.
        SettingsActivity2 again = settings(AppLauncher.launch());
        // The ad row is child 0 of rv_push, and its icon must be created from the off drawable.
        ImageView adSwitch = ((android.view.ViewGroup) again.findViewById(R.id.rv_push)).getChildAt(0).findViewById(R.id.iv_switch);
        assertEquals(R.drawable.ic_setting_switch_off, shadowOf(adSwitch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsOpenItsPagesAndLogoutAsksTwiceThenLeaves() throws Exception {
        Activity home = AppLauncher.launch();
        SettingsActivity2 page = settings(home);
        View more = page.findViewById(R.id.rv_more);
        tap(more, page.getString(R.string.setting_privacy_manager));
        // Each next consumes the intent of the row just tapped, so the three rows are checked one
        // at a time.
        next(PrivacyMangerActivity.class);
        tap(more, page.getString(R.string.setting_feedback));
        next(ToWithdrawFeedbackActivity.class);
        tap(more, page.getString(R.string.setting_about_us));
        next(AboutActivity.class);

        tap(more, page.getString(R.string.setting_logout));
        // Two dialogs ask in turn, LogoutDialogFragment and then LogoutDialog, and both show a
        // "继续注销" button.
        tap(dialog(page, "LogoutDialogFragment").getDialog().getWindow().getDecorView(), "继续注销");
        tap(dialog(page, "LogoutDialog").getDialog().getWindow().getDecorView(), "继续注销");
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // Closing is checked only after 3 s of the app's time, since it has not happened by the
        // end of the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
        // The home finishes too, so logout leaves the app and not just the settings.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theOlderSettingsOpenNotificationSettingsFeedbackAndAbout() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.settings_old_title));
        SettingsActivity page = next(SettingsActivity.class);
        tap(page.getWindow().getDecorView(), page.getString(R.string.notification));
        NotificationSettingActivity notifications = next(NotificationSettingActivity.class);
        // Tapping the notification row here writes the same preference that the newer page writes.
        tap(notifications.findViewById(R.id.recycler_view), page.getString(R.string.setting_notification));
        assertFalse(app.getSharedPreferences("cleaner_cache", Context.MODE_PRIVATE).getBoolean("sp_key_settings_notification_switch", true));
        // The older settings page is still created, so its rows can be tapped after another page
        // has opened.
        tap(page.getWindow().getDecorView(), page.getString(R.string.feedback));
        next(ToWithdrawFeedbackActivity.class);
        tap(page.getWindow().getDecorView(), page.getString(R.string.about));
        next(AboutActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        Activity home = AppLauncher.launch();
        // startSelf is called directly with the home as context, instead of reaching about through
        // a tap.
        AboutActivity.startSelf(home);
        AboutActivity about = next(AboutActivity.class);
        assertTrue(shows(about, "版本 1.0.0"));
        tap(about.findViewById(R.id.recycler_view), about.getString(R.string.user_agreement));
        ToWebViewActivity web = next(ToWebViewActivity.class);
        // The web page must have loaded exactly the URL in to_user_agreement_url.
        assertEquals(about.getString(R.string.to_user_agreement_url), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theFontPageOpensTheSystemSettingsThenItsGuide() throws Exception {
        Activity home = AppLauncher.launch();
        tap(home.getWindow().getDecorView(), home.getString(R.string.font_size_title));
        // The font page opens as a fragment in the home's fl_deep_clean_detail container, not as a
        // new activity.
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_deep_clean_detail) instanceof FontSizeFragment);
        home.findViewById(R.id.lottie_font_size).performClick();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The guide starts 300 ms after the settings intent, so the clock is moved before next
        // claims it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        next(FontSetGuideActivity.class);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the font fragment and leaves the container empty.
        assertEquals(null, ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_deep_clean_detail));
    }

    @Test
    public void withoutLocationTheHomeAsksForIt() throws Exception {
        // Denying here overrides the grant from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = AppLauncher.launch();
        DialogFragment guide = dialog(home, "permission_dialog");
        assertNotNull(guide);
        tap(guide.getDialog().getWindow().getDecorView(), home.getString(R.string.permission_guide_action));
        PermissionActivity ask = next(PermissionActivity.class);
        // The shadow records the request, and its first permission must be fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void afterAFunctionTheNextOneIsRecommendedAndOpens() throws Exception {
        Activity home = AppLauncher.launch();
        // CA is started from the home with false as its second argument.
        CA.startFromActivity(home, false);
        CA cooling = next(CA.class);
        // btn_cooling appearing marks CA's page as built before it is finished.
        waitFor(() -> cooling.findViewById(R.id.btn_cooling) != null);
        cooling.finish();
        // The fragment is added before its dialog exists, so both are waited for.
        waitFor(() -> dialog(home, "functions_dialog") != null && dialog(home, "functions_dialog").getDialog() != null);
        DialogFragment guide = dialog(home, "functions_dialog");
        assertTrue(AppLauncher.texts(guide.getDialog().getWindow().getDecorView()).contains("网络测速"));
        // The button is tapped inside the dialog's own window, which AppLauncher.texts read just
        // above.
        tap(guide.getDialog().getWindow().getDecorView(), "立即测速");
        next(WifiSpeedTestActivity.class);
    }
}
