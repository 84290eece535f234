/*
 * Immutable description of one caller event, with name, app id, channel and timestamp fixed at
 * construction. This class has no setter for the account fields, so getAccountId and
 * getAccountType return null.
 */
package com.xiaomi.onetrack.api;

/** An event as the caller describes it. */
public class EventData {
    private final String eventName;
    private final String appId;
    private final String channel;
    /**
     * Stored exactly as the caller passed it. Nothing here converts or checks the value.
     */
    private final long timestamp;
    private String accountId;
    private String accountType;

    public EventData(String eventName, String appId, String channel, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
