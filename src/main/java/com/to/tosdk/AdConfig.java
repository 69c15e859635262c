/*
 * Collects an ad event's fields as name-to-text pairs: each AdConfigBuilder setter writes one
 * fixed key, for example setAdPlacement writes "platform" and setRegion writes "channel". build()
 * then hands a copy of that map to a new AdConfig. An AdConfig only reads the map back, through
 * getEvent and toString.
 */
package com.to.tosdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ad event to report: its fields by name, as the builder set them.
 */
public class AdConfig {

    /**
     * Keys keep the order in which the builder first set them, because build() copies into a
     * LinkedHashMap; toString prints them in that order.
     */
    private final Map<String, String> fields;

    private AdConfig(Map<String, String> fields) {
        this.fields = fields;
    }

    /** The event's id. */
    public String getEvent() {
        // Null when setEvent was never called on the builder.
        return fields.get("event");
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class AdConfigBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        /**
         * Setting a name again overwrites its value but keeps the name's first place in the order.
         */
        private AdConfigBuilder set(String name, String value) {
            fields.put(name, value);
            return this;
        }

        public AdConfigBuilder setNetwork(String value) {
            return set("network", value);
        }

        public AdConfigBuilder setSdkVersion(String value) {
            return set("sdk", value);
        }

        public AdConfigBuilder setAdSourceId(String value) {
            return set("ad_source", value);
        }

        public AdConfigBuilder setAppKey(String value) {
            return set("app_key", value);
        }

        public AdConfigBuilder setRequestId(String value) {
            return set("request_id", value);
        }

        public AdConfigBuilder setEvent(String value) {
            return set("event", value);
        }

        public AdConfigBuilder setCategory(String value) {
            return set("category", value);
        }

        public AdConfigBuilder setSlot(String value) {
            return set("slot", value);
        }

        /** The platform. */
        public AdConfigBuilder setAdPlacement(String value) {
            return set("platform", value);
        }

        /** The channel. */
        public AdConfigBuilder setRegion(String value) {
            return set("channel", value);
        }

        public AdConfigBuilder setExpressFlag(String value) {
            return set("express", value);
        }

        /**
         * Stored as decimal text; for example, 150 becomes "150".
         */
        public AdConfigBuilder setEcpm(int value) {
            return set("ecpm", String.valueOf(value));
        }

        public AdConfig build() {
            // Copies the map, so later setter calls on this builder never change an AdConfig
            // already built, and one builder can build several.
            return new AdConfig(new LinkedHashMap<>(fields));
        }
    }
}
