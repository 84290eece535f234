/*
 * SQLite open helper for the config cache database at schema version 1. On the first open,
 * onCreate runs the table-creation statement and logs it. An upgrade changes nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import shield.runtime.runtime.strings.strings.StringDecoder;
import shield.runtime.runtime.strings.strings.StringDecoder2;

public class ConfigDatabaseHelper extends SQLiteOpenHelper {
    private static final String CREATE_TABLE_SQL = null;
    /**
     * Raising this makes the platform call onUpgrade, which is empty, so existing tables would
     * stay as they are.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_NAME = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_EXTRA = null;

    public ConfigDatabaseHelper(Context context) {
        // The database name comes from StringDecoder2.timer. The helper opens no file until a
        // readable or writable database is first requested.
        super(context, StringDecoder2.timer(new byte[]{}, 9), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, inside the platform's creation
        // transaction.
        db.execSQL(StringDecoder2.timer(new byte[]{}, 24));
        Log.d(StringDecoder.instance2(new byte[]{}, 133), StringDecoder2.timer(new byte[]{}, 247));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升級數據庫時可以執行的操作
    }
}
