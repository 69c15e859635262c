/*
 * Pairs an instance field holding the app id given at construction with two static fields.
 * ConfigManager fills the statics when the app config arrives, and a failed fetch leaves them as
 * they were.
 */
package app.sdk.common.config;

import com.to.base.network2.AppConfig;

/**
 * The SDK's identity, and the app config from the server once it has come.
 */
public class SdkConfig2 {

    /** The app config from the server; null until it has come. */
    public static AppConfig config;
    /** Set once the app config has come. */
    public static boolean initialized;

    public final String appId;

    public SdkConfig2(String appId) {
        this.appId = appId;
    }
}
