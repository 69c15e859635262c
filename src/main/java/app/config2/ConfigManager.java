/*
 * Fetches two configs through SdkApiClient and stores the results in static fields here and in
 * SdkConfig2, AdConfigHolder, PopupConfig, CloudConfig and FeedConfigs. Both fetches are
 * asynchronous. Until a response is applied, the getters return defaults: a null withdraw config,
 * a 0 timeout, false flags and switch objects parsed from null. A remote config overwrites only
 * the values whose keys it contains, so repeated fetches merge into the earlier state.
 */
package app.config2;

import com.to.base.network2.AppConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.common.config.SdkConfig2;
import app.sdk.config.remote.feed.FeedConfigs;
import sdk.core.config.cloud.CloudConfig;

/**
 * The app's config from the server: the app config (agreements, notice, WeChat keys) and the
 * remote config (withdraw texts, feeds, splash, popups, native ads).
 */
public final class ConfigManager {

    /** Told once the app config has come (true) or could not be had (false). */
    public interface Listener {
        void onConfig(boolean fetched);
    }

    /**
     * Stays null until a remote config yields a non-null WithdrawConfig; a later null parse keeps
     * the old value.
     */
    private static WithdrawConfig withdrawConfig;
    private static int splashTimeoutMillis;
    private static boolean doubleSplashEnabled;
    /**
     * Never null: parse(null) gives an object with both flags false and a timeout of 0.
     */
    private static SwitchConfig doubleSplashConfig = SwitchConfig.parse(null);
    /**
     * Never null: parse(null) gives forceUpdate false.
     */
    private static RemoteConfig nativeAdConfig = RemoteConfig.parse(null);

    private ConfigManager() {
    }

    /** Fetches the app config into SdkConfig2; the listener may be null. */
    public static void fetchConfigWithListener(Listener listener) {
        SdkApiClient.getAppConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // A response that AppConfig.parse cannot read counts as not fetched, and
                // SdkConfig2 keeps its earlier config.
                AppConfig config = AppConfig.parse(data);
                if (config != null) {
                    // Both statics are written only on success; a failure never resets them.
                    SdkConfig2.config = config;
                    SdkConfig2.initialized = true;
                }
                if (listener != null) {
                    listener.onConfig(config != null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onConfig(false);
                }
            }
        });
    }

    /** Fetches the remote config; what it does not name keeps its value. */
    public static void fetchRemoteConfig() {
        SdkApiClient.getRemoteConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    // Data that is not a JSON object throws here, and nothing is applied.
                    apply(new JSONObject(data));
                } catch (JSONException e) {
                    // Parse errors are routed to onFailure, which ignores them, so every earlier
                    // value stays.
                    onFailure(code, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void apply(JSONObject json) {
        // optString gives "" for a missing key; whatever WithdrawConfig.parse makes of it, only a
        // non-null result replaces the old one.
        WithdrawConfig withdraw = WithdrawConfig.parse(json.optString("withdraw_config"));
        if (withdraw != null) {
            withdrawConfig = withdraw;
        }
        // Checked with has, so an absent key leaves FeedConfigs untouched.
        if (json.has("feeds")) {
            FeedConfigs.parseAll(json.optString("feeds"));
        }
        // The current value is the fallback, so a missing or non-numeric key keeps it: with 3000
        // stored and no key, 3000 stays.
        splashTimeoutMillis = json.optInt("splash_timeout_millis", splashTimeoutMillis);
        doubleSplashEnabled = json.optBoolean("double_splash_enabled", doubleSplashEnabled);
        if (json.has("double_splash")) {
            // If the key is present but its value is not an object, optJSONObject gives null,
            // which parses to the default SwitchConfig rather than keeping the old one.
            doubleSplashConfig = SwitchConfig.parse(json.optJSONObject("double_splash"));
        }
        if (json.has("native_ad")) {
            // A native_ad value that is not an object is likewise reset to the default, with
            // forceUpdate false.
            nativeAdConfig = RemoteConfig.parse(json.optJSONObject("native_ad"));
        }
        // Each flag falls back to its current value, so only keys that are present change it.
        // These lines write fields of other classes directly.
        AdConfigHolder.clickEnabled = json.optBoolean("click_enabled", AdConfigHolder.clickEnabled);
        PopupConfig.auto = json.optBoolean("popup_auto", PopupConfig.auto);
        CloudConfig.preloadEnabled = json.optBoolean("popup_no_tips", CloudConfig.preloadEnabled);
        CloudConfig.reportEnabled = json.optBoolean("popup_close_icon", CloudConfig.reportEnabled);
    }

    /** The withdraw pages' settings and texts; null until the config has come. */
    public static WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }

    /** How long a splash page waits for its ad; 0 for the page's default. */
    public static int getSplashTimeoutMillis() {
        return splashTimeoutMillis;
    }

    public static boolean isDoubleSplashEnabled() {
        return doubleSplashEnabled;
    }

    public static SwitchConfig getDoubleSplashConfig() {
        return doubleSplashConfig;
    }

    public static RemoteConfig getNativeAdConfig() {
        return nativeAdConfig;
    }
}
