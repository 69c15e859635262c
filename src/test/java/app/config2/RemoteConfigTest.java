/*
 * Runs Robolectric tests over the app's remote config and the helpers used by the start and the
 * home. StandInServer answers with prepared values, and the code under test fetches them. waitFor
 * or the main looper's idle calls let the asynchronous steps finish before the assertions run.
 */
package app.config2;

import static com.aldenex.wifimaster.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.aldenex.wifimaster.AppLauncher;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.config.util.AdConfigManager;
import app.config.util.ApkInstaller;
import app.config.util.LocationHelper;
import app.dialog.LoadingDialog;
import app.sdk.config.remote.feed.FeedConfigs;
import sdk.core.config.cloud.CloudConfig;
import server.StandInServer;

/** The app's config from the server, and the utilities the start and the home join. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void theRemoteConfigIsFetchedAndParsedForTheOtherPages() throws Exception {
        // Each key feeds one consumer: withdraw_config and feeds arrive as JSON text inside the
        // config, the timeout as a number, and popup_no_tips as a flag.
        StandInServer.start().remoteConfig
                .put("withdraw_config", new JSONObject().put("withdraw_transfer_tips", "已转入零钱").toString())
                .put("feeds", new JSONObject().put("nodes", new JSONArray().put(new JSONObject().put("id", 7).put("title", "今日热点"))).toString())
                .put("splash_timeout_millis", 5000).put("popup_no_tips", false);
        ConfigManager.fetchRemoteConfig();
        // Only the withdraw config is waited for; the assertions that follow rely on the rest of
        // the same answer having been applied by then.
        waitFor(() -> ConfigManager.getWithdrawConfig() != null);
        assertEquals("已转入零钱", ConfigManager.getWithdrawConfig().withdrawTransferTips);
        assertEquals(5000, ConfigManager.getSplashTimeoutMillis());
        assertEquals("今日热点", FeedConfigs.getFeedItems().get(0).title);
        // A popup_no_tips of false shows up as isPreloadEnabled returning false.
        assertFalse(CloudConfig.isPreloadEnabled());
    }

    @Test
    public void eachSceneKeepsItsWaterfallAndAPayPlanPointsAtAnother() throws Exception {
        // scene_a gets two sources: platform 1 with id a-1, and platform 2 with id a-2.
        Screens.adSources("scene_a", "1", "a-1", "2", "a-2");
        AdConfigManager ads = AdConfigManager.getInstance();
        assertTrue(ads.isLoaded());
        assertEquals("a-1", ads.getFirstValue("scene_a"));
        assertEquals("a-2", ads.getSecondValue("scene_a"));
        // A missing third source reads as "", not null.
        assertEquals("", ads.getThirdValue("scene_a"));
        assertFalse(ads.isScenePayEnabled("scene_a"));

        StandInServer server = StandInServer.start();
        // scene_b's b5 names scene_a, so scene_b's list is scene_a's waterfall and its pay plan
        // counts as enabled.
        server.adScenes.put("scene_b", new JSONArray().put(new JSONObject().put("b5", "scene_a").put("platform", "8").put("ad_id", "b-1")));
        Screens.adSources("scene_c", "8", "c-1");
        assertEquals("[1:a-1, 2:a-2]", String.valueOf(ads.getConfigList("scene_b")));
        assertTrue(ads.isScenePayEnabled("scene_b"));

        // an answer that is no config keeps the stored one
        server.garbledScenes.set(1);
        ads.fetchConfig(true);
        // When the count reaches 0, the garbled answer has gone out. The sleep gives its handling
        // time to finish, and idle runs whatever that handling posted to the main thread before
        // the stored value is checked.
        waitFor(() -> server.garbledScenes.get() == 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a-1", ads.getFirstValue("scene_a"));
    }

    @Test
    public void theHomeFollowsTheLocationOnceTheStatementIsAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(manager).simulateLocation(here);
        Activity home = AppLauncher.launch();
        // Before the statement is agreed, no location listener is registered, even with permission
        // granted and an enabled provider.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        DialogFragment statement = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        // Lets the statement dialog come up so that its agree button exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        statement.getDialog().findViewById(R.id.btn_agree).performClick();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        // Agreeing registers exactly one listener, which picks up the simulated fix; 0.001 is the
        // tolerance.
        assertEquals(31.23, LocationHelper.getInstance().getLatitude(), 0.001);
    }

    @Test
    public void anApkIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the provider is set up from the manifest as the system does at the app's start
        ProviderInfo provider = app.getPackageManager().resolveContentProvider("com.aldenex.wifimaster.to.fileprovider", PackageManager.GET_META_DATA);
        new FileProvider().attachInfo(app, provider);
        File apk = new File(app.getFilesDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // A two-byte file is enough for what is asserted: the returned flag and the started
            // intent.
            out.write(new byte[]{'P', 'K'});
        }
        assertTrue(ApkInstaller.installApkFromPath(app, apk.getPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file under getFilesDir() maps to the provider's files path, which gives this content
        // URI rather than a file URI.
        assertEquals("content://com.aldenex.wifimaster.to.fileprovider/files/update.apk", install.getData().toString());
    }

    @Test
    public void theLoadingDialogShows() throws Exception {
        // Agreed first so that the launch skips the statement dialog.
        Screens.statementAgreed();
        FragmentActivity home = (FragmentActivity) AppLauncher.launch();
        LoadingDialog dialog = LoadingDialog.showLoading(home.getSupportFragmentManager());
        // Idle runs the pending fragment transaction, after which the dialog exists and is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
    }
}
