/*
 * Deletes cached event rows older than a day-aligned cutoff from the helper's writable database,
 * on whatever thread runs it. The cutoff is midnight of the day EventDatabase.MAX_DAYS days back;
 * the task queries for matching rows first, deletes only when some exist, and logs the count, all
 * while holding the helper's lock.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import encoded.text.decode.runtime.util.StringDecoder;
import encoded.text.decode.runtime.util.StringDecoder2;

/**
 * Task that deletes cached events older than seven days
 */
public class CacheCleanTask implements Runnable {
    // database holding the cached events
    public final EventDatabase database;

    /**
     * Constructor of CacheCleanTask
     *
     * @param database EventDatabase
     */
    public CacheCleanTask(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        // Locks the helper object so this cleanup cannot interleave with other code that
        // synchronizes on the same helper.
        synchronized (EventDatabase.getHelper(database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(database).getWritableDatabase();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the previous
                // year; e.g. if MAX_DAYS were 7 and today were day 100 at 15:30, the cutoff
                // becomes day 93 at 00:00.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - EventDatabase.MAX_DAYS);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long deleteRecordsBeforeThis = calendar.getTimeInMillis();

                String selection = StringDecoder.instance2(new byte[]{}, 227);
                String[] selectionArgs = {Long.toString(deleteRecordsBeforeThis)};
                cursor = db.query(StringDecoder.instance2(new byte[]{}, 141), new String[]{}, selection, selectionArgs, null, null, StringDecoder2.timer(new byte[]{}, 222));
                // The delete reuses the same selection and arguments, so it removes exactly the
                // rows the query counted; with none, nothing is deleted or logged.
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(StringDecoder2.timer(new byte[]{}, 45), selection, selectionArgs);
                    Logger.info(StringDecoder.instance2(new byte[]{69, 33, 108, 3, 109, 4, 112, 31, 109, 32, 65, 47, 78, 41, 76, 62}, 4), StringDecoder2.timer(new byte[]{}, 26) + deleted);
                }
                if (Logger.DEBUG) {
                    Logger.info(StringDecoder2.timer(new byte[]{}, 90), StringDecoder2.timer(new byte[]{}, 24) + database.getEventCount());
                }
            } catch (Exception e) {
                // Failures are only logged so the runnable never throws, and the cursor is still
                // closed below.
                Logger.error(StringDecoder.instance2(new byte[]{}, 169), StringDecoder2.timer(new byte[]{}, 210) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
