/*
 * Builds one batch event from a JSON payload string and splits its records array into separate
 * EventRecord objects. The constructor fills the inherited name, category, session and creation
 * time, stores the whole payload as extra, reads a type from ConfigCache (default 0), parses
 * records out of a nested object, then strips them from it. Each record copies the batch's fields
 * and holds one URL.
 */
package com.xiaomi.onetrack.storage.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.cache.ConfigCache;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import encoded.text.decode.runtime.util.StringDecoder;
import encoded.text.decode.runtime.util.StringDecoder2;

/**
 * Class of event batch
 */
public class EventBatch extends EventPayload {
    private static final String NO_KEY = null;

    // batch events
    private List<EventRecord> records = null;

    public EventBatch(String eventName, String sessionId, String category, String payload) {
        super();
        try {
            setEventName(eventName);
            setCategory(category);
            setSessionId(sessionId);
            setCreateTime(System.currentTimeMillis());

            // Any failure here is caught below and only logged, leaving earlier fields set and
            // records still null.
            JSONObject jsonPayload = new JSONObject(payload);
            JSONObject eventExtra = jsonPayload.getJSONObject(StringDecoder.instance2(new byte[]{}, 91));
            // The nested object is the instance held inside the payload, so removing the records
            // key later also removes it from the stored extra.
            setExtra(jsonPayload);
            setType(ConfigCache.getInstance().getIntValue(eventName, category, StringDecoder.instance2(new byte[]{}, 84), 0));
            // Parsing must come before removal, or the array would already be gone.
            parseRecords(eventExtra);
            removeRecordsField(eventExtra);
        } catch (Exception e) {
            Logger.warn(StringDecoder.instance2(new byte[]{}, 120), StringDecoder2.timer(new byte[]{}, 105) + e.toString());
        }
    }

    private void removeRecordsField(JSONObject data) {
        if (data == null) return;
        if (data.has(PayloadKeys.RECORDS)) {
            data.remove(PayloadKeys.RECORDS);
        }
    }

    /**
     * Get batch records
     *
     * @return list of event records
     */
    public List<EventRecord> getRecords() {
        return this.records;
    }

    /**
     * Parse records json array in event
     *
     * @param extraObj data json object representing single event
     */
    public void parseRecords(JSONObject extraObj) {
        if (extraObj == null) return;
        try {
            JSONArray jsonArray = extraObj.optJSONArray(PayloadKeys.RECORDS);
            // A missing or empty array returns early and leaves records unchanged, so getRecords
            // can return null.
            if (jsonArray == null || jsonArray.length() <= 0) return;

            List<EventRecord> list = new ArrayList<>();
            String url;
            for (int i = 0; i < jsonArray.length(); i++) {
                url = jsonArray.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    // Blank entries are skipped; a URL holding one marker but not the other gets
                    // one of two suffixes plus a random UUID, chosen by a third check.
                    if (url.contains(StringDecoder.instance2(new byte[]{}, 44)) && !url.contains(StringDecoder2.timer(new byte[]{}, 42))) {
                        if (url.contains(StringDecoder2.timer(new byte[]{}, 226))) {
                            url += StringDecoder.instance2(new byte[]{}, 62) + UUID.randomUUID().toString();
                        } else {
                            url += StringDecoder2.timer(new byte[]{}, 205) + UUID.randomUUID().toString();
                        }
                    }
                    // convert to event record
                    EventRecord event = new EventRecord();
                    event.setAppKey(getEventName());
                    event.setCategory(getCategory());
                    event.setTimestamp(getCreateTime());
                    event.setSessionId(getSessionId());
                    event.setUrl(url);
                    list.add(event);
                }
            }
            // The list is assigned only after the whole loop, so an exception midway keeps the
            // previous records value.
            this.records = list;
        } catch (Throwable thr) {
            Logger.info(StringDecoder.instance2(new byte[]{}, 208), StringDecoder2.timer(new byte[]{}, 66) + thr.getMessage());
        }
    }
}
