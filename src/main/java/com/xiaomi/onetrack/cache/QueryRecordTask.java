/*
 * Callable that looks up one cached row by key and turns it into a CacheRecord, or into null when
 * nothing matches. call delegates to queryRecord. That method queries the cache's writable
 * database with the key bound as an argument and resolves column indexes. It reads only the first
 * row, parses its data column as JSON and derives value through ConfigCache.readPercent. Every
 * exit closes the cursor, and close failures are only logged. Query or parse errors are logged and
 * yield null, while a failure during that logging closes the cursor and rethrows.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import protection.runtime.strings.codec.decoders.StringDecoder;
import protection.runtime.strings.codec.decoders.StringDecoder2;

public class QueryRecordTask implements Callable {
    public final ConfigCache cache;
    public final String key;

    public QueryRecordTask(ConfigCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        try {
            cursor = ConfigCache.getDbHelper(this.cache).getWritableDatabase().query(StringDecoder.decode(new byte[]{}, 197), null, StringDecoder2.decode(new byte[]{}, 253), new String[]{this.key}, null, null, null);
            // Indexes are resolved once, before any row is read; getColumnIndex returns -1 for an
            // absent column.
            int keyIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 25));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 49));
            int tagIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 121));
            int timestampIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 138));
            // No matching row: close the cursor and return null without building a record.
            if (!cursor.moveToNext()) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 90));
                    }
                }
                return null;
            }
            CacheRecord record = new CacheRecord();
            record.key = cursor.getString(keyIndex);
            String data = cursor.getString(dataIndex);
            // A null or empty data column leaves data null, and that null is what readPercent then
            // receives.
            if (!TextUtils.isEmpty(data)) {
                record.data = new JSONObject(data);
            }
            record.value = ConfigCache.readPercent(record.data);
            record.tag = cursor.getString(tagIndex);
            record.timestamp = cursor.getLong(timestampIndex);
            if (cursor != null) {
                try {
                    cursor.close();
                    // Normal exit; if close throws instead, the failure is logged and the same
                    // record is still returned below.
                    return record;
                } catch (Exception closeException) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 78));
                }
            }
            return record;
        } catch (Exception exception) {
            // Errors from the query, column reads or JSON parsing land here and are logged by
            // message only. The cursor is then closed and execution falls through to return null.
            try {
                Logger.debug(StringDecoder.decode(new byte[]{}, 72), exception.getMessage());
            } catch (Throwable throwable) {
                // a failure while logging still releases the cursor before propagating
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception closeException) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 162));
                    }
                }
                throw throwable;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 215));
                }
            }
        } catch (Throwable throwable) {
            // Throwables that are not Exceptions from the try body still release the cursor before
            // they are rethrown.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException2) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 162));
                }
            }
            throw throwable;
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        // Allows the lookup to run on an executor; the Future then yields a CacheRecord or null.
        return queryRecord();
    }
}
