package app.config2;

/**
 * The app's remote config.
 */
public final class ConfigManager {

    private static WithdrawConfig withdrawConfig;

    private ConfigManager() {
    }

    /** The withdraw pages' settings and texts; null until the config has come. */
    public static WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }
}
