/*
 * Keeps analytics events in a local SQLite table and hands them back in size-limited batches for
 * sending. Each event's extra JSON is encrypted before insert and decrypted on read. addEvent
 * posts the save to WorkerHandler instead of writing on the caller's thread. Inserts and deletes
 * lock the shared DatabaseHelper, but reads do not. ConfigGate is unpaused after each successful
 * insert and paused again once a delete leaves the table empty. There is one lazily built
 * instance, and building it also posts an OldEventCleaner task.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Digest;
import com.xiaomi.onetrack.crypto.KeySeed;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Preferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class EventStore {

    /**
     * Written only inside init under the class lock; getInstance reads it without locking and
     * calls init while it is still null.
     */
    private static EventStore sInstance;

    private static final String sTag = StringDecoder.instance2(new byte[]{}, 97);
    private static final String sTableName = StringDecoder.instance2(new byte[]{}, 134);
    private static final boolean ENABLE_DEBUG = false;
    private static final int RECORD_LIMIT = 300;
    /**
     * Limit on the summed character length of the decrypted payloads in one batch, 300 * 1024 =
     * 307200; the row that reaches it is still included.
     */
    private static final int MAX_BATCH_CHARS = 300 * 1024;
    /**
     * Ciphertext larger than 200 * 1024 = 204800 bytes is logged and the event is dropped, never
     * inserted.
     */
    private static final int MAX_RECORD_BYTES = 200 * 1024;
    static final int RETENTION_DAYS = 7;

    private DatabaseHelper dbHelper;

    /**
     * Uses the AppContext context, not the one passed to init, so the helper does not depend on
     * the caller's context.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        dbHelper = new DatabaseHelper(appContext);
        scheduleInit();
    }

    /**
     * Static accessor so code outside this class, such as the task handed this instance, can reach
     * the database helper.
     */
    public static DatabaseHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Runs on every init call, including calls made after the instance already exists.
     */
    private static void registerReceiver(Context context) {
        IntentFilter sActionFilter = new IntentFilter();
        sActionFilter.addAction(StringDecoder.instance2(new byte[]{}, 66));
        sActionFilter.addAction(StringDecoder2.timer(new byte[]{}, 1));
        context.registerReceiver(sReceiver, sActionFilter);
    }

    /**
     * Removes every row in the table; any error is printed and swallowed. getEvents uses it when a
     * stored blob is too large to read back.
     */
    private void deleteAll() {
        try {
            dbHelper.getWritableDatabase().delete(StringDecoder2.timer(new byte[]{}, 84), null, null);
            Logger.debug(StringDecoder.instance2(new byte[]{}, 40),
                    StringDecoder2.timer(new byte[]{}, 111));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts rows with queryNumEntries and takes no lock, so the count can change during a
     * concurrent insert or delete.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.timer(new byte[]{}, 221));
    }

    public static void saveEvent(EventStore eventStore, EventPayload eventPayload) {
        eventStore.insertRecord(eventPayload);
    }

    /**
     * The first call builds the instance through init, which also registers the broadcast
     * receiver.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            init(AppContext.getContext());
        }
        return sInstance;
    }

    /**
     * Runs under the dbHelper lock, which deleteEvents also takes, so an insert never interleaves
     * with a delete.
     */
    private void insertRecord(EventPayload eventPayload) {
        synchronized (dbHelper) {
            SQLiteDatabase db;
            ContentValues cv;
            if (!eventPayload.isValid()) {
                Logger.warn(StringDecoder2.timer(new byte[]{}, 46),
                        StringDecoder.instance2(new byte[]{}, 47) + eventPayload.getCategory());
                return;
            }
            db = dbHelper.getWritableDatabase();

            cv = new ContentValues();
            cv.put(StringDecoder2.timer(new byte[]{}, 6), eventPayload.getEventName());
            cv.put(StringDecoder.instance2(new byte[]{}, 134), eventPayload.getSessionId());
            cv.put(StringDecoder2.timer(new byte[]{}, 158), eventPayload.getCategory());
            cv.put(StringDecoder.instance2(new byte[]{}, 46), Integer.valueOf(eventPayload.getType()));
            // The stored time is when the row is inserted, not when the event was created.
            cv.put(StringDecoder.instance2(new byte[]{}, 119), Long.valueOf(System.currentTimeMillis()));
            // The size check below applies to the encrypted bytes, so padding and overhead from
            // AesCrypto count toward the limit.
            byte[] encrypted = encrypt(eventPayload.getExtra().toString());
            if (encrypted.length > MAX_RECORD_BYTES) {
                Logger.error(StringDecoder2.timer(new byte[]{}, 82), StringDecoder.instance2(new byte[]{}, 76));
            } else {
                cv.put(StringDecoder2.timer(new byte[]{}, 136), encrypted);
                long newRowId = db.insert(StringDecoder.instance2(new byte[]{}, 86), null, cv);
                Logger.debug(StringDecoder2.timer(new byte[]{}, 3),
                        StringDecoder.instance2(new byte[]{}, 23) + newRowId);
                // SQLiteDatabase.insert returns -1 on failure, so the timestamp and the unpause
                // below happen only when a row was really added.
                if (newRowId != -1L) {
                    if (Logger.debugEnabled) {
                        Logger.debug(StringDecoder.instance2(new byte[]{}, 183), StringDecoder2.timer(new byte[]{}, 133) + getCount());
                    }
                    long now = System.currentTimeMillis();
                    // Only events of this one category update the timestamp kept in Preferences.
                    if (StringDecoder.instance2(new byte[]{}, 118).equals(eventPayload.getCategory())) {
                        Preferences.saveTimestamp(now);
                    }
                    // The table now holds at least one row, so the paused state is lifted.
                    ConfigGate.setPaused(false);
                }

            }

        }
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from each building one.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * The lock here only guards the post; the insert itself runs later on the worker, so the event
     * may not be stored yet when this returns.
     */
    public synchronized void addEvent(EventPayload eventPayload) {
        WorkerHandler.post(new EventSaveTask(this, eventPayload));
    }

    /**
     * Returns null when no row can be read, when the first row's priority is above maxPriority, or
     * on any error. Otherwise the batch holds the parsed events, their ids and whether rows within
     * maxPriority remain.
     */
    public EventBatch getEvents(int maxPriority) {
        Cursor cursor = null;
        ArrayList<Long> unreadable = new ArrayList<>();
        try {
            cursor = dbHelper.getReadableDatabase().query(StringDecoder2.timer(new byte[]{}, 6), null, null, null, null, null,
                    StringDecoder2.timer(new byte[]{}, 180));
            int idIndex = cursor.getColumnIndex(StringDecoder.instance2(new byte[]{}, 198));
            int nameIndex = cursor.getColumnIndex(StringDecoder.instance2(new byte[]{}, 163));
            cursor.getColumnIndex(StringDecoder.instance2(new byte[]{}, 142));
            cursor.getColumnIndex(StringDecoder.instance2(new byte[]{}, 208));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.instance2(new byte[]{}, 96));
            int dataIndex = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 19));
            int timeIndex = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 9));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean first = true;
            int count = 0;
            int totalLength = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timeIndex);
                cursor.getString(nameIndex);
                byte[] blob = cursor.getBlob(dataIndex);
                String content = null;
                if (blob != null) {
                    // decrypt can return null; the JSONObject constructor below then fails and the
                    // row is treated as unreadable.
                    content = decrypt(blob);
                }
                // A row above the requested priority ends the batch; as the first row it leaves none
                int priority = cursor.getInt(priorityIndex);
                // Example with maxPriority 1 and rows of priority 0, 0, 2: the first two go into
                // the batch and the third stops the loop. If the rows were 2 and 0 instead, the
                // method returns null at once.
                if (priority > maxPriority) {
                    if (first) {
                        Logger.debug(StringDecoder2.timer(new byte[]{}, 184),
                                StringDecoder2.timer(new byte[]{}, 166) + maxPriority
                                + StringDecoder2.timer(new byte[]{}, 234) + priority);
                        return null;
                    }
                    break;
                }
                first = false;
                try {
                    JSONObject event = new JSONObject(content);
                    events.put(event);
                    ids.add(Long.valueOf(id));
                    count++;
                } catch (Exception ex) {
                    Logger.error(StringDecoder.instance2(new byte[]{}, 167),
                            StringDecoder2.timer(new byte[]{}, 240), ex);
                    // a row that cannot be read is deleted, so that it stops no later batch
                    unreadable.add(Long.valueOf(id));
                    continue;
                }
                // Only rows that parsed are added to the total; unreadable rows never count toward
                // the size limit.
                totalLength += content.length();
                if (totalLength >= MAX_BATCH_CHARS) {
                    Logger.debug(StringDecoder.instance2(new byte[]{}, 53),
                            StringDecoder2.timer(new byte[]{}, 37) + totalLength);
                    // The current row is already in the batch, so the cursor steps past it and the
                    // check below looks at the following row.
                    cursor.moveToNext();
                    break;
                }
            }
            if (ids.size() > 0) {
                // true when no further rows within maxPriority remain
                boolean isLast;
                // After the last row, nothing is left. Otherwise the next row's priority decides
                // whether another batch within maxPriority could follow.
                if (cursor.isAfterLast()) {
                    Logger.debug(StringDecoder.instance2(new byte[]{}, 47),
                            StringDecoder2.timer(new byte[]{}, 73));
                    isLast = true;
                } else if (cursor.getInt(priorityIndex) <= maxPriority) {
                    isLast = false;
                } else {
                    isLast = true;
                }
                return new EventBatch(events, count, ids, isLast);
            }
            return null;
        } catch (SQLiteBlobTooBigException ex) {
            // A blob too large for the cursor window would fail again on every read, so the whole
            // table is cleared to let later reads succeed.
            Logger.error(StringDecoder.instance2(new byte[]{}, 178),
                    StringDecoder.instance2(new byte[]{}, 136), ex);
            deleteAll();
            return null;
        } catch (Exception ex) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 67), "", ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs on every exit path, including the null returns, so rows that failed to decrypt
            // or parse are removed even when no batch is built.
            deleteEvents(unreadable);
        }
    }

    /**
     * The cleaner gets this instance and runs on the worker, after the constructor has returned.
     */
    private void scheduleInit() {
        OldEventCleaner oldEventCleaner = new OldEventCleaner(this);
        WorkerHandler.post(oldEventCleaner);
    }

    /**
     * Builds one delete whose WHERE clause lists every id and returns the number of rows removed.
     * A null or empty list returns 0 without touching the database.
     */
    public int deleteEvents(ArrayList<Long> list) {
        synchronized (dbHelper) {
            if (list == null || list.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only a starting size guess: with first id 12345 (5 digits) and 3 ids it is
                // (5+1)*3+16 = 34, and the builder grows if later ids are longer.
                int capacity = (Long.toString(list.get(0).longValue()).length() + 1) * list.size() + 16;
                StringBuilder builder = new StringBuilder(capacity);
                builder.append(StringDecoder.instance2(new byte[]{}, 36));
                builder.append(StringDecoder2.timer(new byte[]{}, 222));
                builder.append(list.get(0));
                int size = list.size();
                // Puts the separator before each id after the first, so there is no trailing
                // separator.
                for (int index = 1; index < size; index++) {
                    builder.append(StringDecoder.instance2(new byte[]{}, 111));
                    builder.append(list.get(index));
                }
                builder.append(StringDecoder.instance2(new byte[]{}, 67));
                int deleted = db.delete(StringDecoder2.timer(new byte[]{}, 233), builder.toString(), null);
                Logger.debug(StringDecoder2.timer(new byte[]{}, 166),
                        StringDecoder2.timer(new byte[]{}, 67) + deleted);
                // The count comes through getInstance rather than this. Sending is paused only
                // when the table is now empty.
                long remaining = getInstance().getCount();
                ConfigGate.setPaused(remaining == 0L);
                Logger.debug(StringDecoder.instance2(new byte[]{-15, -121, -30, -116, -8, -75, -44, -70, -37, -68, -39, -85}, 180),
                        StringDecoder.instance2(new byte[]{}, 18) + remaining);
                return deleted;
            } catch (Exception ex) {
                Logger.error(StringDecoder.instance2(new byte[]{}, 3),
                        StringDecoder.instance2(new byte[]{}, 1) + ex);
                return 0;
            }
        }
    }

    /**
     * The AES key is the bytes of the hex digest of KeySeed, rebuilt on each call. Both getBytes
     * calls use the platform default charset, as decrypt does.
     */
    public static byte[] encrypt(String text) {
        String key = Digest.hashStringHex(KeySeed.get());
        return AesCrypto.encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * Uses the same key derivation as encrypt; when AesCrypto.decrypt returns null, the result is
     * null.
     */
    public static String decrypt(byte[] data) {
        byte[] plain = AesCrypto.decrypt(data, Digest.hashStringHex(KeySeed.get()).getBytes());
        return plain == null ? null : new String(plain);
    }

    /**
     * A single receiver instance is created when the class loads and reused by every
     * registerReceiver call.
     */
    private static BroadcastReceiver sReceiver = new ActionReceiver();

    /**
     * Opens the database at version 1; onCreate builds the schema with one SQL statement.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_SESSION = null;
        public static final String COLUMN_CATEGORY = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_EVENT_TYPE = null;
        public static final String COLUMN_FLAGS = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_PAYLOAD = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context,
                    StringDecoder2.timer(new byte[]{}, 71),
                    null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder2.timer(new byte[]{}, 59));
        }

        /**
         * Left empty, so a version change would keep the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }


    }
}
