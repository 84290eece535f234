package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import encoded.text.decode.runtime.util.StringDecoder;
import encoded.text.decode.runtime.util.StringDecoder2;

/**
 * Implementation of event
 */
public class EventRecord {
    // event types
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DEBUG = 2;

    private static final String NO_VALUE = null;

    // event attributes
    private String appKey = "";
    private String extra = "";  // Category
    private long timestamp;
    private String sessionId = "";
    private String eventName;
    private int type;
    private int priority = 0;

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Check if this event is valid
     *
     * @return true if this event is valid
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.sessionId);
        } catch (Exception ex) {
            Logger.info(StringDecoder2.timer(new byte[]{}, 63), StringDecoder.instance2(new byte[]{}, 40) + ex.getMessage());
            return false;
        }
    }

    public void setExtra(String category) {
        this.extra = category;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    // the database keeps the URL as the record's content and its row id in the type
    public void setContent(String content) {
        this.eventName = content;
    }

    public void setId(int id) {
        this.type = id;
    }

    public void setRetryCount(int retryCount) {
        this.priority = retryCount;
    }

    public String getName() {
        return eventName;
    }

    public String getAppId() {
        return appKey;
    }

    public String getPackageName() {
        return extra;
    }

    public String getData() {
        return eventName;
    }
}
