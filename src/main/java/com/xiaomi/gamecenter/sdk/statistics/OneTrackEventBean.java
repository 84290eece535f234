/*
 * Built only through Builder. Each setter stores one field and returns the builder for chaining,
 * and build copies the three values into final package-private fields that DataCollectFactory
 * reads.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** One click or view event of the game-centre UI: the page, the event's name and its id. */
public class OneTrackEventBean {
    final String curpageName;
    final String curpageEventName;
    final String curpageEventId;

    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String name) {
            curpageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            curpageEventId = id;
            return this;
        }

        /**
         * build checks nothing, so any field never set stays null; for example, new
         * Builder().curpageName("home").build() has a null event name and id.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
