/*
 * Holds the app id and channel given at start. The other settings are fixed answers: not
 * international, an empty plugin id, app mode, and an ad-event app id equal to the app id.
 */
package com.xiaomi.onetrack;

/** Settings the app hands to the tracking module at start. */
public class Configuration {
    private final String appId;
    private final String channel;

    public Configuration(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public boolean isInternational() {
        return false;
    }

    public String getPluginId() {
        return "";
    }

    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }

    public String getAdEventAppId() {
        return appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
