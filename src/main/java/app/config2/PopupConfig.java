/*
 * Holds one flag that ConfigManager sets from the remote config's "popup_auto" key; it stays false
 * until then.
 */
package app.config2;

/**
 * Popup switches of the app's config.
 */
public final class PopupConfig {

    /** Whether function pages always run by themselves. */
    static boolean auto;

    private PopupConfig() {
    }

    public static boolean isAuto() {
        return auto;
    }
}
