/*
 * Result of one query for tracking-URL records: how many were read, the records themselves, and
 * whether the query reached the last row.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.storage.event.EventRecord;

import java.util.ArrayList;

/** Tracking-URL records due for a ping, read in one query. */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLast;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
