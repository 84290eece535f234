/*
 * Immutable result of one read from the event store. The uploader sends data and deletes ids only
 * after the send succeeds.
 */
package com.xiaomi.onetrack.cache2;

import org.json.JSONArray;

import java.util.ArrayList;

/** One batch of stored events read for upload, with the row ids to delete once it is sent. */
public class EventBatch {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    /**
     * True when no stored rows remained after this batch, so reading can stop.
     */
    public final boolean isLast;

    public EventBatch(JSONArray data, int count, ArrayList<Long> ids, boolean isLast) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
