/*
 * Built only by parse, which reads three keys with optBoolean and optInt. A null object or missing
 * keys leave false, false and 0, so callers always get a usable object.
 */
package app.config2;

import org.json.JSONObject;

/**
 * A switch of the remote config that differs in the app's first day: enabled then, visible
 * after; timeout is how often it may show.
 */
public class SwitchConfig {
    public boolean enabled;
    public boolean visible;
    public int timeout;

    static SwitchConfig parse(JSONObject json) {
        SwitchConfig config = new SwitchConfig();
        if (json != null) {
            config.enabled = json.optBoolean("enabled");
            config.visible = json.optBoolean("visible");
            config.timeout = json.optInt("timeout");
        }
        return config;
    }
}
