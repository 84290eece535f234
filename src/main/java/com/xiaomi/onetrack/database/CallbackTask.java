package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.storage.event.EventRecord;

/** Stores the tracking URLs that an event batch carries. */
public class CallbackTask implements Runnable {
    public final EventDatabase database;
    public final EventPayload payload;

    public CallbackTask(EventDatabase database, EventPayload payload) {
        this.database = database;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (payload instanceof EventBatch && ((EventBatch) payload).getRecords() != null) {
            for (EventRecord record : ((EventBatch) payload).getRecords()) {
                EventDatabase.insertEvent(database, record);
            }
        }
    }
}
