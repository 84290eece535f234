/*
 * Holds one cached event record with its app key, category, timestamp, session, URL, id and retry
 * count, exposed through plain getters and setters; isValid decides whether it carries enough to
 * be used.
 */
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
    /**
     * String fields start empty rather than null, while url starts null until setUrl is called.
     */
    private String category = "";  // Category
    private long timestamp;
    private String sessionId = "";
    private String url;
    /**
     * id and retryCount stay 0 until set.
     */
    private int id;
    private int retryCount = 0;

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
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

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Check if this event is valid
     *
     * @return true if this event is valid
     */
    public boolean isValid() {
        try {
            // Only url, appKey and sessionId must be non-empty, with null counting as empty;
            // category, timestamp, id and retry count are not checked, so a record built without
            // setUrl is invalid.
            return !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.sessionId);
        } catch (Exception ex) {
            Logger.info(StringDecoder2.timer(new byte[]{}, 63), StringDecoder.instance2(new byte[]{}, 40) + ex.getMessage());
            return false;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }
}
