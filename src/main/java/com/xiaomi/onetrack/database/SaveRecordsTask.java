/*
 * Runnable that turns an event payload into a storage EventBatch and inserts each of its records
 * into the EventDatabase. A payload that already is a batch is reused. Any other payload is
 * rebuilt from its name, session id, category and extra text, so the records it yields depend on
 * that text.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.storage.event.EventRecord;

/** Stores the tracking URLs that an event carries, read through an event batch. */
public class SaveRecordsTask implements Runnable {
    public final EventDatabase database;
    public final EventPayload payload;

    public SaveRecordsTask(EventDatabase database, EventPayload payload) {
        this.database = database;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventBatch batch = payload instanceof EventBatch ? (EventBatch) payload : new EventBatch(payload.getEventName(),
                payload.getSessionId(), payload.getCategory(), String.valueOf(payload.getExtra()));
        // A batch without a records list stores nothing and does not fail.
        if (batch.getRecords() != null) {
            for (EventRecord record : batch.getRecords()) {
                EventDatabase.insertEvent(database, record);
            }
        }
    }
}
