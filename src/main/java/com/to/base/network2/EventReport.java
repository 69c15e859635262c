/*
 * Carries an event id from the Builder to SdkApiClient.reportDotAction, which reads the
 * package-visible field directly.
 */
package com.to.base.network2;

/**
 * An event of the withdraw pages, reported to the server.
 */
public class EventReport {

    final String eventId;

    private EventReport(String eventId) {
        this.eventId = eventId;
    }

    public static class Builder {
        /**
         * build does not check this field, so an unset id leaves eventId null.
         */
        private String eventId;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventReport build() {
            return new EventReport(eventId);
        }
    }
}
