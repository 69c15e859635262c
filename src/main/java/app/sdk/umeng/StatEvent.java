/*
 * Collects a name and string pairs through chained put calls, then send hands them to LogUtils.i.
 * The LinkedHashMap keeps values in put order; putting a key again replaces its value but keeps
 * its first position.
 */
package app.sdk.umeng;

import com.device.base.common.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics event: its name and values, sent to the log of events.
 */
public class StatEvent {

    private final String name;
    private final Map<String, String> values = new LinkedHashMap<>();

    private StatEvent(String name) {
        this.name = name;
    }

    public static StatEvent create(String name) {
        return new StatEvent(name);
    }

    public StatEvent put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void send() {
        LogUtils.i("StatEvent", name, values);
    }
}
