/*
 * Sends stored events to the network in batches. upload first passes the canUpload gates, then
 * repeatedly purges already-sent records, queries a batch, sends each record's URL through
 * HttpHelper.checkRedirects, deletes the ids that succeeded and updates the ids that failed. The
 * loop stops on an empty batch, on a batch flagged as last, or when the iteration cap is reached.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class UploadWorker {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (canUpload()) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 73));
                // Process at most 21 batches per run
                for (int i = 0; i <= 20; i++) {
                    // Sent records are purged before every query, including the first one of a
                    // run.
                    EventDatabase.getInstance().deleteSentEvents();
                    QueryResult result = EventDatabase.getInstance().queryEvents();
                    // A null result, a null list or an empty list all end the run without further
                    // database calls.
                    if (result == null || result.events == null || result.events.size() <= 0) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 164));
                        break;
                    }

                    ArrayList<Integer> sentEvents = new ArrayList<Integer>();
                    ArrayList<Integer> failedEvents = new ArrayList<Integer>();
                    for (EventRecord event : result.events) {
                        // A false result files the id as failed, so the record is passed to
                        // updateEvents instead of being deleted.
                        boolean sent = HttpHelper.checkRedirects(event.getUrl());
                        int id = event.getId();
                        if (sent) {
                            sentEvents.add(id);
                        } else {
                            failedEvents.add(id);
                        }
                    }

                    // Empty lists are skipped, so the database is only called when there are ids
                    // to act on.
                    if (sentEvents.size() > 0) {
                        EventDatabase.getInstance().deleteEvents(sentEvents);
                    }
                    if (failedEvents.size() > 0) {
                        EventDatabase.getInstance().updateEvents(failedEvents);
                    }

                    // Example: if isLast is false on every batch, the loop runs with i from 0
                    // through 20, and any events left over wait for the next call to upload.
                    if (result.isLast) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 127));
                        break;
                    }

                }
            }
        } catch (Throwable t) {
            // Any Throwable from the database or network calls ends the run and is only logged, so
            // the handler thread that calls upload never sees it.
            Logger.debug(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 92) + t.getMessage());
        }
    }

    /**
     * The checks run in order and stop at the first one that fails: the switch, then connectivity,
     * then a stored-event count of zero.
     */
    private static boolean canUpload() {
        if (AndroidVersionUtils.isSwitchedOff(StringDecoder2.decode(new byte[]{}, 137))) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 255));
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 150));
            return false;
        }
        if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 23));
            return false;
        }
        return true;
    }

}
