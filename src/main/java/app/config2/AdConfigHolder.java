/*
 * Holds one flag that ConfigManager writes from the remote config's "click_enabled" key; it stays
 * false until then.
 */
package app.config2;

/**
 * Ad switches of the app's config.
 */
public final class AdConfigHolder {

    /** Whether a page opened from outside the app shows its close text. */
    static boolean clickEnabled;

    private AdConfigHolder() {
    }

    public static boolean isClickEnabled() {
        return clickEnabled;
    }
}
