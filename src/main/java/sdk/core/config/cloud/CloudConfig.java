/*
 * Holds two static switches, both true by default. Code can set them directly and read them
 * through the getters; in RemoteConfigTest, a remote popup_no_tips of false makes isPreloadEnabled
 * return false.
 */
package sdk.core.config.cloud;

/**
 * Switches of the cloud config for the popups shown outside the app.
 */
public final class CloudConfig {

    /** Whether a popup offers "don't show again". */
    public static boolean preloadEnabled = true;
    /** Whether a popup closes through its close icon (else through its close area). */
    public static boolean reportEnabled = true;

    private CloudConfig() {
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }
}
