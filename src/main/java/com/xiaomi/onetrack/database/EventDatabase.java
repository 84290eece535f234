/*
 * Stores tracking events in a local SQLite table and reads them back in batches for upload. A
 * lazily created singleton owns one OpenHelper, and queryEvents, insert, deleteEvents,
 * updateEvents and deleteSentEvents all synchronize on that helper so their database work never
 * interleaves. Records come in through submit, which hands the payload to the background runner,
 * or through insertEvent. queryEvents returns up to 100 records whose retry back-off has passed.
 * deleteEvents removes rows by id, updateEvents runs one statement per id inside a transaction,
 * and deleteSentEvents removes rows matched against the retry limit.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.storage.task.BackgroundTaskRunner;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.upload.QueryResult;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import stringcrypt.runtime.internal.codec.impl.StringDecoder;
import stringcrypt.runtime.internal.codec.impl.StringDecoder2;

public class EventDatabase {
    private static final String LOG_TAG = null;
    private static EventDatabase instance = null;
    private final OpenHelper helper;
    private static final String TAG = null;

    /**
     * Retry ceiling: isExpired never treats a record as due at or above it, and deleteSentEvents
     * binds it as its only where argument.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_COUNT = 300;
    static final int MAX_DAYS = 7;
    /**
     * Upper bound on how many records a single queryEvents call returns.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_CACHE_SIZE = 204800;

    /**
     * Opens the event database at version 1; the table schema comes from the single statement run
     * in onCreate.
     */
    public static class OpenHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_SIZE = null;

        public OpenHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 242), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this only when the database file is first created, not on
            // every open.
            String sql = StringDecoder2.decode(new byte[]{}, 157);
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The context comes from AppContext, so the context passed to init plays no part in
     * construction.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        helper = new OpenHelper(context);
        // Each new instance queues one CacheCleanTask. Because init guards construction, the
        // singleton does this once per process.
        initialize();
    }

    /**
     * Static entry point to the private insert, with the same -1 result for invalid or failed
     * records.
     */
    public static long insertEvent(EventDatabase database, EventRecord eventRecord) {
        return database.insert(eventRecord);
    }

    /**
     * Exposes the helper, which is also the lock object every synchronized method here uses.
     */
    public static OpenHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row. This method takes no lock
     * itself; its one caller here already holds the helper lock.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String table = StringDecoder2.decode(new byte[]{}, 185);
            db.delete(table, null, null);

            String logTag = StringDecoder.decode(new byte[]{}, 134);
            String message = StringDecoder.decode(new byte[]{}, 120);
            Logger.info(logTag, message);
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the table was cleared.
            e.printStackTrace();
        }
    }

    public QueryResult queryEvents() {
        Cursor cursor = null;

        synchronized (helper) {
            try {
                SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                // Reads every column of every row, sorted by a decoded column, and filters rows in
                // Java rather than in SQL.
                cursor = readableDatabase.query(StringDecoder.decode(new byte[]{}, 241), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 39));

                ArrayList<EventRecord> eventRecords = new ArrayList<>();
                boolean finished = true;
                int idIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 237));
                // These three lookups are discarded; only the id, time, data and retry columns are
                // read below.
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 250));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 142));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 135));
                int timeIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 169));
                int contentIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 227));
                int retryIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{101, 82, 120, 121, 70, 107, 107, 113, 82, 84, 66, 101, 75, 103, 61, 61, 10}, 10));

                long currentTime = System.currentTimeMillis();
                int accumulated = 0;

                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long entryTime = cursor.getLong(timeIndex);

                    // Rows still inside their back-off window are skipped and do not count toward
                    // the batch limit.
                    if (!isExpired(currentTime, entryTime, retryCount)) {
                        continue;
                    }

                    int id = cursor.getInt(idIndex);
                    String entryData = cursor.getString(contentIndex);

                    EventRecord eventRecord = new EventRecord();
                    eventRecord.setUrl(entryData);
                    eventRecord.setId(id);
                    eventRecord.setTimestamp(entryTime);
                    eventRecord.setRetryCount(retryCount);

                    eventRecords.add(eventRecord);
                    accumulated++;
                    // Example: with 250 due rows, the loop stops after the 100th, the cursor is
                    // not after its last row, and finished becomes false.
                    if (accumulated >= MAX_BATCH_SIZE) {
                        break;
                    }
                }

                int size = eventRecords.size();
                if (size > 0) {
                    String sizeTag = StringDecoder2.decode(new byte[]{}, 171);
                    String sizeMessage = StringDecoder2.decode(new byte[]{}, 154) + eventRecords.size();
                    Logger.info(sizeTag, sizeMessage);

                    // An empty batch or an exhausted cursor means there is nothing left to read
                    finished = cursor.isAfterLast();
                    if (finished) {
                        String endTag = StringDecoder2.decode(new byte[]{}, 136);
                        String endMessage = StringDecoder2.decode(new byte[]{}, 143);
                        Logger.info(endTag, endMessage);
                    }
                }
                // accumulated always equals eventRecords.size(). finished stays true when no row
                // was due, because it is only reassigned when the batch is non-empty.
                return new QueryResult(accumulated, eventRecords, finished);

            } catch (SQLiteBlobTooBigException e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 91), e);
                deleteAll();
                return null;
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 227), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public void initialize() {
        // Posting is asynchronous, so cleanup may still be pending when the constructor returns.
        BackgroundTaskRunner.post(new CacheCleanTask(this));
    }

    public void deleteSentEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                String whereClause = StringDecoder.decode(new byte[]{}, 41);
                // The retry limit is bound as the string "4", not concatenated into the clause.
                String[] whereArgs = {Long.toString(MAX_RETRY_COUNT)};
                // This query only checks whether any row matches; the delete below runs only when
                // the count is non-zero.
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 100), new String[]{}, whereClause, whereArgs, null, null, StringDecoder2.decode(new byte[]{}, 211));

                if (cursor.getCount() != 0) {
                    int rowsDeleted = db.delete(StringDecoder2.decode(new byte[]{}, 102), whereClause, whereArgs);
                    String deleteTag = StringDecoder2.decode(new byte[]{}, 82);
                    String deleteMessage = StringDecoder.decode(new byte[]{}, 26) + rowsDeleted;
                    Logger.info(deleteTag, deleteMessage);
                }
                // getEventCount runs inside the held lock here, so the logged count reflects this
                // deletion.
                if (Logger.DEBUG) {
                    String countTag = StringDecoder2.decode(new byte[]{}, 212);
                    String countMessage = StringDecoder2.decode(new byte[]{}, 69) + getEventCount();
                    Logger.info(countTag, countMessage);
                }
            } catch (Exception e) {
                // Errors are logged at verbose level only, and the method returns normally.
                Logger.verbose(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 97) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Takes no lock; the count comes from DatabaseUtils.queryNumEntries on the readable database.
     */
    public long getEventCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 100));
    }

    /**
     * Builds the instance on first use through init, so callers never receive null unless
     * construction throws.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer test skips the monitor once the instance exists, and the
     * inner test stops a second construction by a racing thread.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    public void submit(EventPayload eventPayload) {
        try {
            // Only hands the payload to the background runner; no row is written inside this
            // method.
            BackgroundTaskRunner.post(new SaveRecordsTask(this, eventPayload));
        } catch (Throwable th) {
            // Failures to post are logged and swallowed, so the payload is dropped without an
            // exception reaching the caller.
            String logTag = StringDecoder.decode(new byte[]{}, 34);
            String message = StringDecoder.decode(new byte[]{}, 63) + th.getMessage();
            Logger.info(logTag, message);
        }
    }

    private long insert(EventRecord eventRecord) {
        synchronized (helper) {
            try {
                // An invalid record returns -1 without opening the database, the same value a
                // failed insert returns.
                if (!eventRecord.isValid()) {
                    String invalidTag = StringDecoder2.decode(new byte[]{}, 201);
                    String invalidMessage = StringDecoder.decode(new byte[]{}, 182) + eventRecord.getUrl();
                    Logger.debug(invalidTag, invalidMessage);
                    return -1;
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 31), eventRecord.getAppKey());
                values.put(StringDecoder.decode(new byte[]{}, 75), eventRecord.getCategory());
                values.put(StringDecoder.decode(new byte[]{}, 98), eventRecord.getUrl());
                values.put(StringDecoder2.decode(new byte[]{}, 158), eventRecord.getTimestamp());
                // The URL is stored under a second decoded column as well as the third one above.
                values.put(StringDecoder2.decode(new byte[]{}, 249), eventRecord.getUrl());
                // SQLiteDatabase.insert returns -1 on error instead of throwing, so rowId can
                // already be -1 here.
                long rowId = db.insert(StringDecoder2.decode(new byte[]{}, 225), null, values);
                String insertTag = StringDecoder.decode(new byte[]{}, 172);
                String insertMessage = StringDecoder2.decode(new byte[]{}, 93) + rowId;
                Logger.info(insertTag, insertMessage);
                if (Logger.DEBUG) {
                    String countTag = StringDecoder2.decode(new byte[]{}, 238);
                    String countMessage = StringDecoder.decode(new byte[]{}, 48) + getEventCount();
                    Logger.info(countTag, countMessage);
                }
                return rowId;
            } catch (Throwable th) {
                String errorTag = StringDecoder2.decode(new byte[]{}, 120);
                String errorMessage = StringDecoder2.decode(new byte[]{}, 204) + th.getMessage();
                Logger.info(errorTag, errorMessage);
                return -1;
            }
        }
    }

    public int deleteEvents(ArrayList<Integer> ids) {
        synchronized (helper) {
            // A null or empty list returns 0 before the database is opened.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Initial capacity estimate from the first id's digit count. Example: ids 12, 345,
                // 6 give (2 + 1) * 3 + 16 = 25. Longer ids simply make the StringBuilder grow.
                int capacity = (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16;
                StringBuilder whereClause = new StringBuilder(capacity);
                whereClause.append(StringDecoder2.decode(new byte[]{}, 225));
                whereClause.append(StringDecoder2.decode(new byte[]{}, 90));
                whereClause.append(ids.get(0));
                int size = ids.size();
                // Each id after the first is preceded by a decoded separator, so the list has no
                // trailing separator.
                for (int i = 1; i < size; i++) {
                    whereClause.append(StringDecoder.decode(new byte[]{}, 184)).append(ids.get(i));
                }
                // The ids are concatenated into the clause as integers, so no bind arguments are
                // passed.
                int rowsDeleted = db.delete(StringDecoder2.decode(new byte[]{}, 94), whereClause.append(StringDecoder2.decode(new byte[]{}, 79)).toString(), null);
                String deleteTag = StringDecoder.decode(new byte[]{}, 236);
                String deleteMessage = StringDecoder2.decode(new byte[]{}, 253) + rowsDeleted;
                Logger.info(deleteTag, deleteMessage);
                if (Logger.DEBUG) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 222) + getEventCount());
                }
                return rowsDeleted;
            } catch (Exception e) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 193) + e);
                return 0;
            }
        }
    }

    public void updateEvents(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                // The decoded value is discarded.
                StringDecoder.decode(new byte[]{}, 130);
                SQLiteDatabase db = null;
                // Any failing update aborts the loop and the transaction is rolled back
                try {
                    db = helper.getWritableDatabase();
                    db.beginTransaction();
                    Iterator<Integer> itr = ids.iterator();
                    while (itr.hasNext()) {
                        int id = itr.next();
                        // One statement per id, built from a format template, four decoded parts
                        // and the id itself.
                        db.execSQL(String.format(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 208), Integer.valueOf(id)));
                    }
                    // Reached only after every id succeeded; endTransaction commits only when this
                    // mark is set.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 104) + e.getMessage());
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e2) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 116) + e2.getMessage());
                        }
                    }
                    // Returns after the rollback, skipping the commit path below.
                    return;
                } catch (Throwable th) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e2) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 250) + e2.getMessage());
                        }
                    }
                    // Throwables that are not Exceptions are rethrown after cleanup, then caught
                    // by the outer handler and logged.
                    throw th;
                }
                // Normal path: endTransaction commits because the transaction was marked
                // successful, and the database is then closed.
                if (db != null) {
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 172) + e.getMessage());
                    }
                }
            } catch (Throwable th) {
                String message = StringDecoder2.decode(new byte[]{}, 231) + th.getMessage();
                Logger.info(StringDecoder2.decode(new byte[]{}, 45), message);
            }
        }
    }

    // True once the back-off for the given retry count has elapsed; records at MAX_RETRY_COUNT retries are never due
    public boolean isExpired(long currentTime, long eventTime, int retryCount) {
        // Records never retried, or with a negative count, are due at once.
        if (retryCount <= 0) {
            return true;
        } else if (retryCount < MAX_RETRY_COUNT) {
            // The interval index is one less than the retry count, so the first retry uses index
            // 0.
            long backoffMillis = ConfigGate.getInterval(retryCount - 1);
            // Example: retryCount 2 reads interval index 1; if that interval is 60000 ms and the
            // event is 90000 ms old, it is due. Math.abs also counts an event time ahead of the
            // clock by its distance.
            if (Math.abs(currentTime - eventTime) >= backoffMillis) {
                return true;
            }
        }
        return false;
    }
}
