/*
 * Sets up the app once per process in onCreate, in an order the later steps rely on. First comes
 * lifecycle tracking, then the debug choices for the API client and logging. Next are the SDK
 * session, the file provider suffix and the agreement links. Last come the remote and ad config
 * fetches, the periodic config updates and, if its switch is on, the status reporter.
 */
package com.aldenex.wifimaster;

import android.app.Application;

import com.aldenex.wifimaster.service.WifiStatusReporter;
import com.aldenex.wifimaster.ve.ay.wf.SGManager;
import com.device.base.common.LogUtils;
import com.device.base.common.SpStore;
import com.lib.common.utils.PrefStore;
import com.to.base.network2.SdkApiClient;
import com.to.tosdk.ToSdkConfig;
import com.to.tosdk.statement.AppStatementHelper;

import app.config.ActivityStackManager;
import app.config.core.timer.ConfigUpdateScheduler;
import app.config.util.AdConfigManager;
import app.config.util.ApkInstaller;
import app.config2.ConfigManager;
import app.config.util.SdkSession;
import app.sdk.common.config.SdkConfig2;

/**
 * The application: sets up what the app needs at start.
 */
public class WiFiApp extends Application {

    /**
     * Set once the home has started; the launcher shortcuts start the app first while it is false.
     */
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else, so getApplication is already set for the calls below.
        ActivityStackManager.init(this);
        // the debug page's choices (server, channel, logs) take effect at the next start
        SpStore debug = SpStore.getInstance("sp_name_debug");
        // With no stored debug choice the server type falls back to 3, and the channel takes
        // whatever SpStore returns for a missing key.
        SdkApiClient.envType = debug.getInt("sp_key_debug_server_type", 3);
        SdkApiClient.channel = debug.getString("sp_key_debug_channel");
        // Logs open only when the stored value is 1; the default of 2 keeps them closed, which
        // also silences LongLog.
        LogUtils.setOpen(debug.getInt("sp_key_debug_log_type", 2) == 1);
        SdkSession.init(new SdkConfig2(getPackageName()));
        // the manifest's one file provider
        ApkInstaller.setAuthoritySuffix(".to.fileprovider");
        ToSdkConfig statement = new ToSdkConfig();
        statement.userAgreementUrl = getString(R.string.to_user_agreement_url);
        statement.privacyPolicyUrl = getString(R.string.to_privacy_policy_url);
        AppStatementHelper.init(this, statement, null);
        SGManager.register(this);
        // The fetches run only after SdkApiClient's server type and channel are set above.
        ConfigManager.fetchRemoteConfig();
        AdConfigManager.getInstance().fetchConfig(false);
        ConfigUpdateScheduler.getInstance().start();
        // The notification switch defaults to true, so the reporter is enabled unless false has
        // been stored.
        if (PrefStore.getInstance("cleaner_cache").getBoolean("sp_key_settings_notification_switch", true)) {
            WifiStatusReporter.enable();
        }
    }
}
