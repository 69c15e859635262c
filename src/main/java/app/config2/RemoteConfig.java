/*
 * Built only by parse: a null object, or a missing or non-boolean force_update, gives forceUpdate
 * false.
 */
package app.config2;

import org.json.JSONObject;

/**
 * The native ad settings of the remote config: forceUpdate closes an ad through the network's own
 * dislike.
 */
public class RemoteConfig {
    public boolean forceUpdate;

    static RemoteConfig parse(JSONObject json) {
        RemoteConfig config = new RemoteConfig();
        config.forceUpdate = json != null && json.optBoolean("force_update");
        return config;
    }
}
