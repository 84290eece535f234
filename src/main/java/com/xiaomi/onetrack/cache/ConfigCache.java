/*
 * Keeps configuration records in memory, keyed by string and backed by a SQLite database through
 * ConfigDatabaseHelper, and serves typed values out of them. Reads go through findItem or
 * getEntry, which call loadEntry when a key has no in-memory record or is flagged dirty; loadEntry
 * runs a QueryRecordTask on WorkerHandler and waits for its result. writeEntries, reached through
 * the static saveEntries, upserts records and flags their keys dirty so the next read reloads
 * them. refreshConfig runs a DeleteRecordTask and drops the in-memory record. The two concurrent
 * maps hold the state shared by these paths.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache2.WorkerHandler;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

/**
 * A single instance is exposed through SingletonHolder, so every caller shares the same two maps
 * and database helper.
 */
public class ConfigCache {

    private static final String TAG = null;
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Maps each key to the CacheRecord last returned by loadEntry; loadEntry replaces entries and
     * refreshConfig removes them.
     */
    private ConcurrentHashMap<String, CacheRecord> entryMap = new ConcurrentHashMap<String, CacheRecord>();
    /**
     * True once writeEntries has written a key's row, false after loadEntry reloads it; a key that
     * is absent counts as clean, but a key with no entryMap record is loaded anyway.
     */
    private ConcurrentHashMap<String, Boolean> dirtyMap = new ConcurrentHashMap<String, Boolean>();

    private ConfigDatabaseHelper dbHelper;

    /**
     * Only SingletonHolder calls this, so the helper is built once, when the holder class is first
     * initialised.
     */
    private ConfigCache() {
        Context context = AppContext.getContext();
        dbHelper = new ConfigDatabaseHelper(context);
    }

    public static ConfigCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Static bridges that let code holding an instance reach the private helper and the private
     * writeEntries.
     */
    public static ConfigDatabaseHelper getDbHelper(ConfigCache cache) {
        return cache.dbHelper;
    }

    public static void saveEntries(ConfigCache cache, ArrayList list) {
        cache.writeEntries(list);
    }

    public static int readPercent(JSONObject subObject) {
        return getPercent(subObject);
    }

    /**
     * Returns the first element of the record's array whose label field equals label, reloading
     * first when the record is missing or dirty. It returns null for an empty tag or label, a
     * missing record or array, no match, or any exception, which is logged.
     */
    private JSONObject findItem(String tag , String label){
        if (TextUtils.isEmpty(tag)|| TextUtils.isEmpty(label)){
            return null;
        }
        try {
            if (entryMap.get(tag) == null || (dirtyMap.containsKey(tag) && dirtyMap.get(tag))) {
                loadEntry(tag);
            }
            CacheRecord cacheRecord = entryMap.get(tag);
            if(cacheRecord != null && cacheRecord.data != null){
                JSONObject jsonObject = cacheRecord.data;
                JSONArray confListArray = jsonObject.optJSONArray(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 146));
                if (confListArray != null){
                    for(int i=0;i < confListArray.length(); i++){
                        // getJSONObject throws when an element is not an object, which ends the
                        // whole scan through the catch below and yields null.
                        JSONObject subObject = confListArray.getJSONObject(i);
                        if (TextUtils.equals(label,subObject.optString(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 236)))){
                            if (Logger.debugEnabled){
                                Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 230),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 160)+(subObject!=null? subObject.toString():""));
                            }
                            return subObject;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 125),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 17)+e.toString());
        }
        return null;
    }

    /**
     * Returns defaultValue when no item matches or when getInt throws because the key is missing
     * or not numeric. For example, item {"k":"7"} gives 7, because JSONObject converts numeric
     * strings, while {"k":"x"} gives defaultValue.
     */
    public int getIntValue(String tag , String label,String key, int defaultValue){
        int value = defaultValue;
        try{
            JSONObject jsonObject = findItem(tag,label);
            if (jsonObject == null){
                Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 119),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 245));
                return value;
            }
            return jsonObject.getInt(key);
        }catch (Exception e){
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 168),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 54)+e.toString());
        }
        return value;
    }

    /**
     * Same lookup as getIntValue, but read with getLong; any failure yields defaultValue.
     */
    public long getLongValue(String tag , String label,String key, long defaultValue){
        long value = defaultValue;
        try{
            JSONObject jsonObject = findItem(tag,label);
            if (jsonObject == null){
                Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 213),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 237));
                return value;
            }
            return jsonObject.getLong(key);
        }catch (Exception e){
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 38),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 32)+e.toString());
        }
        return value;
    }

    /**
     * Same lookup, read with getDouble; a missing or non-numeric key yields defaultValue.
     */
    public double getDoubleValue(String tag , String label,String key, double defaultValue){
        double value = defaultValue;
        try{
            JSONObject jsonObject = findItem(tag,label);
            if (jsonObject == null){
                Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 34),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 20));
                return value;
            }
            return jsonObject.getDouble(key);
        }catch (Exception e){
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 35),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 153)+e.toString());
        }
        return value;
    }

    /**
     * Same lookup; getString turns a non-string value such as 3 into "3", and only a missing key
     * falls back to defaultValue.
     */
    public String getStringValue(String tag , String label,String key, String defaultValue){
        String value = defaultValue;
        try{
            JSONObject jsonObject = findItem(tag,label);
            if (jsonObject == null){
                Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 150),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 212));
                return value;
            }
            return jsonObject.getString(key);
        }catch (Exception e){
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 131),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 198)+e.toString());
        }
        return value;
    }

    /**
     * Same lookup; getBoolean also accepts the strings "true" and "false", and anything else
     * yields defaultValue.
     */
    public boolean getBooleanValue(String tag , String label,String key, boolean defaultValue){
        boolean value = defaultValue;
        try{
            JSONObject jsonObject = findItem(tag,label);
            if (jsonObject == null){
                Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 234),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 128));
                return value;
            }
            return jsonObject.getBoolean(key);
        }catch (Exception e){
            Logger.error(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 165),u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 44)+e.toString());
        }
        return value;
    }

    /**
     * Reads the item's field through getIntValue with -1 as the default, and uses the record's own
     * value when that gives -1. For example, an item with 300 returns 300, while an item lacking
     * the field returns the record's value, say 60. An item that stores -1 explicitly also falls
     * back to the record. When no record can be loaded, 100 is returned.
     */
    public long getCacheTime(String tag,String label) {
        if (TextUtils.isEmpty(tag)) {
            return DEFAULT_PERCENT;
        }
        try {
            // Only absence triggers a load here; a dirty record is reloaded inside getIntValue
            // through findItem.
            if (entryMap.get(tag) == null) {
                loadEntry(tag);
            }
            if (entryMap.get(tag) != null) {
                int cacheTime = getIntValue(tag,label,u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 119), -1);
                // -1: the item has no own value, so the record's value is used
                if (cacheTime == -1) {
                    CacheRecord cacheRecord = entryMap.get(tag);
                    if (cacheRecord != null) {
                        Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 107), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 149) + cacheRecord.value);
                        return cacheRecord.value;
                    }
                }
                Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 116), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 129) + cacheTime);
                return cacheTime;
            }
        } catch (Exception e) {
            Logger.error(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 153), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 254) + e.toString());
        }
        Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 123), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 63));
        return DEFAULT_PERCENT;
    }

    /**
     * Copies the list so that later changes by the caller don't reach the queued write, then
     * returns at once without waiting.
     */
    public void saveEntriesAsync(List<CacheRecord> entries) {
        BulkInsertTask task = new BulkInsertTask(this, new ArrayList<>(entries));
        WorkerHandler.post(task);
    }

    /**
     * Writes all entries in one transaction, updating the row when one matches the key and
     * inserting one otherwise. data and tag are put only when non-null, so an update keeps the
     * stored columns for those fields. Any exception skips setTransactionSuccessful, so
     * endTransaction rolls back the whole batch.
     */
    private void writeEntries(ArrayList<CacheRecord> entries) {

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String selection = u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 249);
            for (CacheRecord entry : entries) {
                ContentValues cv = new ContentValues();
                cv.put(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 15), entry.key);
                cv.put(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 63), Long.valueOf(entry.value));
                if (entry.data != null) {
                    cv.put(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 250), entry.data.toString());
                }
                if (entry.tag != null) {
                    cv.put(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 240), entry.tag);
                }

                // Counting first decides between update and insert, so a key never gains a second
                // row through this method.
                long recCount = DatabaseUtils.queryNumEntries(db, u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 234), selection, new String[]{entry.key});
                if (recCount > 0) {
                    int updateCount = db.update(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 117),
                            cv,
                            selection,
                            new String[]{entry.key});
                    Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 217), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 224) + updateCount);
                } else {
                    long insertId = db.insert(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 65),null, cv);
                    Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 120), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 183) + insertId);
                }
                // Set before the commit; after a rollback these keys are still flagged and the
                // next read simply rereads the unchanged rows.
                dirtyMap.put(entry.key, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 95),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 190), e);
        }finally{
            if (db != null){
                try{
                    db.endTransaction();
                }catch (Exception ex){
                    Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 204),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 154)+ ex);
                }
            }
        }
    }

    /**
     * Blocks until the delete task has run, with no timeout, then drops the in-memory record so
     * that the next read reloads from the database. Failures while waiting are printed, and the
     * removal still happens. A null tag still posts the task but leaves the map alone.
     */
    public void refreshConfig(String tag) {
        DeleteRecordTask task = new DeleteRecordTask(this, tag);
        FutureTask futureTask = new FutureTask(task, null);
        WorkerHandler.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tag != null) {
            entryMap.remove(tag);
        }
    }

    /**
     * optString returns "" for a missing field, so callers get "" whether the record or the field
     * is absent.
     */
    public String getEntryString(String key){
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.data != null){
            return cacheRecord.data.optString(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 26));
        }
        return "";
    }

    /**
     * Returns false unless the record's data holds paramKey; optBoolean maps values other than
     * booleans and "true"/"false" strings to false.
     */
    public boolean getEntryFlag(String tag,String paramKey){
        try{
            CacheRecord record = getEntry(tag);
            if(record != null && record.data != null && record.data.has(paramKey)){
                return record.data.optBoolean(paramKey);
            }
        }catch (Exception e){
            Logger.error(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 57),u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 250)+ e.toString());
        }
        return false;
    }

    /**
     * Returns "" only when there is no record; a record whose tag is null yields null.
     */
    public String getEntryText(String key){
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null){
            return cacheRecord.tag;
        }
        return "";
    }

    /**
     * optInt gives 0 for a missing or non-numeric field, the same result as a missing record.
     */
    public int getEntryInt(String key){
        CacheRecord cacheRecord = getEntry(key);
        if (cacheRecord != null && cacheRecord.data != null){
            return cacheRecord.data.optInt(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 133));
        }
        return 0;
    }

    /**
     * Returns null for an empty key; otherwise it reloads when the key is absent or dirty and
     * returns whatever record entryMap then holds.
     */
    public CacheRecord getEntry(String key) {
        Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 231), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 141) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 35), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 217) + dirtyMap + u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 21) + String.valueOf(entryMap.get(key)));
        try {
            if (entryMap.get(key) == null || (dirtyMap.containsKey(key) && dirtyMap.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger.error(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 90), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 36) + e.getMessage());
        }
        // If the load failed or found nothing, any earlier record is still returned, even a dirty
        // one.
        return entryMap.get(key);
    }

    /**
     * Reads the item's percentage, defaulting to 100, and resets values outside 0..100 to 100. For
     * example, 40 stays 40, while 150 or -5 become 100; a null subObject throws inside the try and
     * also gives 100.
     */
    private static int getPercent(JSONObject subObject) {
        int threshold = DEFAULT_PERCENT;
        try {
            threshold = subObject.optInt(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 243), DEFAULT_PERCENT);
            if (threshold <= 100 && threshold >= 0) {
            } else {
                threshold = DEFAULT_PERCENT;
            }
        } catch (Exception e) {
            Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 175), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 208) + e.getMessage());
        }
        return threshold;
    }

    // Loads the record on a worker thread, waiting at most five seconds.
    public void loadEntry(String key) {
        // A timeout or task failure is caught and logged below, leaving both maps unchanged.
        QueryRecordTask task = new QueryRecordTask(this, key);
        FutureTask futureTask = new FutureTask(task);
        WorkerHandler.post(futureTask);
        try {
            CacheRecord cacheRecord = (CacheRecord) futureTask.get(5L, TimeUnit.SECONDS);
            // A null result leaves an existing record and its dirty flag as they were, so a dirty
            // key is retried on the next read.
            if (cacheRecord != null) {
                entryMap.put(key, cacheRecord);
                // Cleared only after the new record is stored, so readers never see a clean flag
                // paired with the old record.
                dirtyMap.put(key, false);
                if(Logger.debugEnabled){
                    Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 107), u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 50) + key + u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 42) + cacheRecord.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 98), u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 234) + e.toString());
        }
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first getInstance call, under its
     * class-initialisation lock.
     */
    public static class SingletonHolder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        private SingletonHolder() {
        }

        public static ConfigCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
