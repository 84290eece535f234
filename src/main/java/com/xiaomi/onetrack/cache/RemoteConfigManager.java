/*
 * Fetches remote configuration for a list of keys, stores the results in ConfigCache and tracks
 * when each key may be requested again. fetchConfig checks the cached record's expiry, then
 * requestConfigs posts device parameters along with each key's cached text. parseResponse then
 * marks a 30-minute throttle for the keys and passes the returned items to handleConfigItems,
 * which routes each one through saveItem to a save method. Two clocks are kept: cache record
 * timestamps that lie one to two days ahead, and the in-memory expireTimes map. The requesting
 * flag allows only one request at a time across threads.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.RegionConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.decoder.decoder.runtime.runtime.StringDecoder;
import strings.decoder.decoder.runtime.runtime.StringDecoder2;

public class RemoteConfigManager {
    /**
     * STATUS_SUCCESS and STATUS_UNKNOWN share the value 0, so a missing status field read with
     * optInt counts as success.
     */
    private static final int STATUS_DELETE = 2;
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_UNKNOWN = 0;
    private static final int STATUS_UPDATE = 1;
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 224);
    private static final int MAX_PERCENT = 100;
    /**
     * Set while a request is in flight; requestConfigs returns at once for any caller that finds
     * it already set, so that caller's keys are not requested.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Maps each key to a throttle deadline of the response time plus THROTTLE_MS, written by
     * markExpiry and read by isStale.
     */
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();
    public static final String KEY_APP_ID = StringDecoder.decode(new byte[]{}, 169);
    public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, 242);
    public static final String KEY_PACKAGE = StringDecoder2.decode(new byte[]{}, 209);
    public static final String KEY_SDK = StringDecoder2.decode(new byte[]{}, 206);
    public static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, 185);
    public static final String KEY_MODEL = StringDecoder.decode(new byte[]{}, 19);
    public static final String KEY_REGION = StringDecoder.decode(new byte[]{}, 227);
    private static final String KEY_PLATFORM = StringDecoder2.decode(new byte[]{}, 124);
    private static final String KEY_BRAND = StringDecoder.decode(new byte[]{}, 45);
    private static final String KEY_OS = StringDecoder.decode(new byte[]{}, 169);
    public static final String KEY_CHANNEL = StringDecoder2.decode(new byte[]{}, 17);
    private static final String KEY_IMEI = StringDecoder.decode(new byte[]{}, 158);
    private static final String KEY_NETWORK = StringDecoder2.decode(new byte[]{}, 234);
    private static final String KEY_LANGUAGE = StringDecoder2.decode(new byte[]{}, 173);
    private static final String KEY_TIMEZONE = StringDecoder2.decode(new byte[]{}, 10);
    /**
     * Two days in milliseconds; a cached timestamp further ahead than this is treated as expired
     * by isExpired.
     */
    private static final long MAX_CACHE_AGE_MS = 172800000;
    /**
     * Thirty minutes in milliseconds, the throttle window for repeat requests of a key.
     */
    private static final long THROTTLE_MS = 1800000;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread and hands the real work
     * to TaskExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> scheduledEvents = new ConcurrentHashMap<>();

    /**
     * Reacts only to messages whose what is 0 and whose obj is a key String; other what values are
     * ignored.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 12) + msg.what);
            if (msg.what == RemoteConfigManager.STATUS_SUCCESS) {
                if (msg.obj != null) {
                    try {
                        final String key = (String) msg.obj;
                        Logger.debug(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 169) + key);

                        // A non-String obj fails the cast above and is caught and logged, so no
                        // task is queued.
                        TaskExecutor.execute(new RefreshTask(this, key));
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 87) + e.getMessage());
                    }
                } else {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 218));
                }
            }
        }

    }

    /**
     * Returns false when offline, so fetchConfig makes no request without a network. A key with no
     * cached record counts as expired. For a cached record, the timestamp is its expiry: it is
     * expired if it is already past, or if it lies more than two days ahead. handleConfigItems
     * never writes a timestamp that far ahead, so for example now+3 days would also count as
     * expired.
     */
    private static boolean isExpired(String key) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 229));
            return false;
        }
        CacheRecord record = ConfigCache.getInstance().getEntry(key);
        if (record == null) {
            return true;
        }

        long expireTime = record.timestamp;
        return expireTime < System.currentTimeMillis()
                || expireTime - System.currentTimeMillis() > MAX_CACHE_AGE_MS;
    }

    /**
     * Stale means no throttle entry exists, the deadline has passed, or the deadline lies more
     * than 30 minutes ahead, which markExpiry never writes. For example, a deadline of now+10 min
     * is not stale, but now−1 ms is.
     */
    private static boolean isStale(String key) {
        Long time = expireTimes.get(key);

        return time == null
                || time - System.currentTimeMillis() < 0
                || time - System.currentTimeMillis() > THROTTLE_MS;
    }

    public static ConcurrentHashMap<String, Boolean> getScheduledEvents() {
        return scheduledEvents;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Uses only the in-memory throttle, not the cached record's expiry that fetchConfig checks.
     */
    public static boolean shouldRefresh(String key) {
        return isStale(key);
    }

    /**
     * Skips the expiry check that fetchConfig applies and sends the request on the calling thread.
     */
    public static void fetchConfigs(List keys) {
        requestConfigs(keys);
    }

    /**
     * requestConfigs runs on the calling thread, including the HTTP post.
     */
    public static void fetchConfig(String key) {
        if (isExpired(key)) {
            List keys = new ArrayList<String>();
            keys.add(key);
            requestConfigs(keys);
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 21));
        }
    }

    /**
     * Builds a JSON array with one object per key, holding the key and that key's cached text. For
     * example, keys a and b give two objects. An exception stops the loop, and the objects built
     * so far are still returned.
     */
    private static String buildRequestItems(List keys) {
        JSONArray root = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject child = new JSONObject();
                String key = (String) keys.get(i);
                child.put(StringDecoder.decode(new byte[]{}, 77), key);
                child.put(StringDecoder2.decode(new byte[]{}, 211),
                        ConfigCache.getInstance().getEntryText(key));
                root.put(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    public static void fetchInBackground(String key) {
        TaskExecutor.execute(new FetchTask(key));
    }

    /**
     * An empty response is ignored, so the throttle is not set and the keys stay stale. A null
     * setting object or item array is handled below.
     */
    public static void parseResponse(String responseStr, List<String> keys) {
        if (TextUtils.isEmpty(responseStr)) {
            return;
        }
        try {
            JSONObject responseObj = new JSONObject(responseStr);
            if (responseObj.optInt(StringDecoder.decode(new byte[]{}, 126))
                    == STATUS_SUCCESS) {
                // The throttle is set before the items are handled, so the keys stay throttled for
                // 30 minutes even if handling later throws.
                markExpiry(keys);
                JSONObject settingObj = responseObj
                        .optJSONObject(StringDecoder.decode(new byte[]{}, 57));
                // If the setting object is absent, this call throws a NullPointerException, which
                // is caught and logged below. If only the item array is absent, handleConfigItems
                // receives null and writes placeholder records for all keys.
                JSONArray items = settingObj
                        .optJSONArray(StringDecoder.decode(new byte[]{}, 150));
                handleConfigItems(items, keys);
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 24),
                    StringDecoder2.decode(new byte[]{}, 41) + e.toString());
        }
    }

    private static void markExpiry(List keys) {
        if (keys == null || keys.size() == 0) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            expireTimes.put((String) keys.get(i), System.currentTimeMillis() + THROTTLE_MS);
        }
    }

    /**
     * The keys list may later be modified by removeStale.
     */
    private static void requestConfigs(List<String> keys) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 102),
                StringDecoder.decode(new byte[]{}, 208) + keys.toString());

        // A switched-off state makes the call return before the flag is touched.
        if (AndroidVersionUtils.isSwitchedOff(StringDecoder2.decode(new byte[]{}, 4)))
            return;

        // compareAndSet lets exactly one thread build and send the request; the others skip it
        // rather than wait.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap();

            try {
                Context context = AppContext.getContext();
                String oaid = OaidHelper.getInstance().getOaid(context);
                params.put(StringDecoder2.decode(new byte[]{}, 222), oaid);
                params.put(StringDecoder.decode(new byte[]{}, 107),
                        AndroidVersionUtils.getOsVersion());
                params.put(StringDecoder.decode(new byte[]{}, 128),
                        AndroidVersionUtils.getIncrementalVersion());
                params.put(StringDecoder2.decode(new byte[]{}, 117),
                        (AndroidVersionUtils.isDevelopmentBuild()) ?
                                StringDecoder.decode(new byte[]{}, 39) :
                                StringDecoder.decode(new byte[]{}, 179));
                params.put(StringDecoder2.decode(new byte[]{}, 18),
                        StringDecoder2.decode(new byte[]{}, 213));
                String channel = AppContext.getChannel();
                params.put(StringDecoder.decode(new byte[]{}, 173),
                        channel);
                params.put(StringDecoder2.decode(new byte[]{}, 103),
                        AndroidVersionUtils.getRegion());
                params.put(StringDecoder.decode(new byte[]{}, 133),
                        DeviceUtil.getDeviceId());
                params.put(StringDecoder2.decode(new byte[]{}, 77),
                        AndroidVersionUtils.getLocale());
                // Each key's cached text is sent, so the server receives what the client currently
                // holds.
                String items = buildRequestItems(keys);
                params.put(StringDecoder2.decode(new byte[]{}, 254), items);
                String appInfos = AppContext.getAppInfo();
                params.put(StringDecoder2.decode(new byte[]{}, 231), appInfos);
                params.put(StringDecoder.decode(new byte[]{}, 248),
                        StringDecoder2.decode(new byte[]{}, 64));
                params.put(StringDecoder2.decode(new byte[]{}, 5),
                        StringDecoder2.decode(new byte[]{}, 119));

                String url = RegionConfig.getInstance().getConfigUrl();
                Logger.debug(StringDecoder2.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 146) + url);
                String response = HttpHelper.postFormSigned(url, params, true);
                Logger.debug(StringDecoder.decode(new byte[]{27, 107, 27, 88, 55, 89, 63, 86, 49, 100, 20, 112, 17, 101, 0, 114}, 90),
                        StringDecoder2.decode(new byte[]{}, 79) + response);

                parseResponse(response, keys);
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 92),
                        StringDecoder2.decode(new byte[]{}, 79) + e.getMessage());
            } finally {
                // Resetting in finally keeps the flag from staying set after an exception, which
                // would otherwise block every later request.
                requesting.set(false);
            }
        }
    }

    private static void handleConfigItems(JSONArray items, List<String> keys)
            throws JSONException {
        // All items in one response share a single expiry, between now+86,400,000 and
        // now+172,799,999 ms. That range always stays under MAX_CACHE_AGE_MS, so isExpired's upper
        // bound does not reject fresh records. For example, a random value of 43,200,000 gives an
        // expiry 36 hours ahead.
        Logger.debug(StringDecoder.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 146));
        // expires between one and two days from now
        long userExpire = System.currentTimeMillis() + 86400000
                + new Random().nextInt(86400000);

        if (items != null && items.length() > 0) {
            List<String> keyIds = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A null item leaves the key empty, so it is skipped and saveItem only ever
                // receives non-null items.
                String key = "";
                if (item != null) {
                    key = item.optString(StringDecoder.decode(new byte[]{}, 171));
                }
                Logger.debug(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 70) + key);
                if (!TextUtils.isEmpty(key)) {
                    keyIds.add(key);
                    saveItem(key, item, userExpire);
                }
            }
            // Requested keys that received no item get placeholder records through removeStale.
            removeStale(keys, userExpire, keyIds);
        } else {
            // An empty or missing item list still writes a placeholder record for every requested
            // key, so isExpired reports them as fresh until the shared expiry.
            saveTimestamped(keys, userExpire);
        }
    }

    /**
     * Compares the incoming status with the int held in the cache for this key. When the cached
     * value is positive and the incoming one is no greater, only the expiry is refreshed. For
     * example, cached 3 with incoming 3 refreshes only the expiry, while incoming 4 goes on to a
     * full save.
     */
    private static void saveItem(String key, JSONObject item, long userExpire) throws JSONException {
        int status = STATUS_UNKNOWN;
        if (item != null) {
            status = item.optInt(StringDecoder2.decode(new byte[]{}, 91));
        }
        int cacheStatus = ConfigCache.getInstance().getEntryInt(key);
        Logger.debug(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 111) + cacheStatus + StringDecoder.decode(new byte[]{}, 80) + status);
        if (cacheStatus > STATUS_SUCCESS && status <= cacheStatus) {
            saveSimpleItem(item, userExpire);
            return;
        }
        // The second field chooses the save path: 0 or 1 stores the item as is, 2 merges it into
        // the cached data, and any other value is logged and nothing is saved.
        int version = -1;
        if (item != null) {
            version = item.optInt(StringDecoder2.decode(new byte[]{}, 93));
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 240) + version);
        if (version == STATUS_SUCCESS
                || version == STATUS_UPDATE) {
            saveItemWithMode(item, userExpire, status);
        } else if (version == STATUS_DELETE) {
            saveAppItem(item, userExpire);
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 217));
        }
    }

    /**
     * Saves only when the item carries a particular field. Its data is the result of
     * mergeItemSettings, which is null if the merge threw.
     */
    private static void saveAppItem(JSONObject item, long userExpire) {
        List cacheRecords = new ArrayList<CacheRecord>();
        if (item != null && item.has(StringDecoder2.decode(new byte[]{}, 167))) {
            CacheRecord record = new CacheRecord();
            record.tag = item.optString(StringDecoder2.decode(new byte[]{}, 103));
            record.key = item.optString(StringDecoder.decode(new byte[]{}, 57));
            record.value = parseTtl(item);
            record.timestamp = userExpire;

            // mergeItemSettings changes the item in place before the item is stored as the
            // record's data.
            JSONObject mergeObj = mergeItemSettings(record.key, item);
            record.data = mergeObj;
            cacheRecords.add(record);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 133),
                    StringDecoder2.decode(new byte[]{}, 98));
        }
        if (!cacheRecords.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(cacheRecords);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 38),
                    StringDecoder2.decode(new byte[]{}, 17));
        }
    }

    /**
     * Builds a record with only its key and expiry set, so the stored content is left to
     * ConfigCache.
     */
    private static void saveSimpleItem(JSONObject item, long userExpire) {
        List cacheRecords = new ArrayList<CacheRecord>();
        if (item != null) {
            CacheRecord record = new CacheRecord();
            record.key = item.optString(StringDecoder2.decode(new byte[]{}, 15));
            record.timestamp = userExpire;
            cacheRecords.add(record);
        }
        if (!cacheRecords.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(cacheRecords);
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 50));
        }
    }

    /**
     * The incoming item object itself becomes the record's data, after the change below.
     */
    private static void saveItemWithMode(JSONObject item, long userExpire, int status) throws JSONException {
        List cacheRecords = new ArrayList<CacheRecord>();

        if (item != null) {
            CacheRecord record = new CacheRecord();
            record.tag = item.optString(StringDecoder.decode(new byte[]{}, 213));
            record.key = item.optString(StringDecoder.decode(new byte[]{}, 109));
            record.value = parseTtl(item);
            record.timestamp = userExpire;
            // When the response leaves out one field and the cached data holds an array, that
            // cached array is copied into the incoming item. The stored data therefore keeps an
            // array the server did not resend.
            if (!item.has(StringDecoder.decode(new byte[]{}, 35))) {
                CacheRecord cacheRecord = ConfigCache.getInstance().getEntry(record.key);
                if (cacheRecord != null && cacheRecord.data != null) {
                    if (cacheRecord.data.optJSONArray(StringDecoder2.decode(new byte[]{}, 209)) != null) {
                        JSONObject jsonObject = cacheRecord.data;
                        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 255));
                        item.put(StringDecoder2.decode(new byte[]{}, 34), array);
                    }
                }
            }
            record.data = item;

            cacheRecords.add(record);
        }

        if (!cacheRecords.isEmpty()) {
            ConfigCache.getInstance().saveEntriesAsync(cacheRecords);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 77),
                    StringDecoder2.decode(new byte[]{}, 116));
        }
    }

    /**
     * Returns the field's value only when it lies in 0..100; otherwise it returns 100. For
     * example, 40 gives 40, while 150, −5 or a missing field give 100.
     */
    private static int parseTtl(JSONObject current) {
        int maxTtl = MAX_PERCENT;
        try {
            int parsed = current.optInt(StringDecoder2.decode(new byte[]{}, 179), MAX_PERCENT);
            // values outside 0..100 fall back to the default
            if (parsed >= 0 && parsed <= MAX_PERCENT) {
                maxTtl = parsed;
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 210),
                    StringDecoder2.decode(new byte[]{}, 206) + e.getMessage());
        }
        return maxTtl;
    }

    /**
     * Merges the cached array into the incoming item's array and writes the result back into
     * current. On any exception it returns null instead of the item.
     */
    private static JSONObject mergeItemSettings(String key, JSONObject current) {
        try {
            CacheRecord record = ConfigCache.getInstance().getEntry(key);
            // With no cached record or no data, original is null and mergeArrays starts from
            // nothing.
            JSONArray original = (record == null || record.data == null) ? null : record.data.optJSONArray(StringDecoder2.decode(new byte[]{}, 44));
            JSONArray needMerge = current.optJSONArray(StringDecoder2.decode(new byte[]{}, 99));
            current.put(StringDecoder2.decode(new byte[]{}, 134),
                    mergeArrays(original, needMerge));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 43) + e.toString());
            current = null;
        }
        return current;
    }

    /**
     * Works on the cached array in place and returns it, or a new array if it was null. For each
     * incoming object, the first cached object with an equal string field is removed. The incoming
     * object is then appended unless it fails the check below, so an incoming entry can delete a
     * cached one without replacing it. A null incoming object throws, which is caught, and the
     * array merged so far is returned.
     */
    private static JSONArray mergeArrays(JSONArray array, JSONArray other) {
        JSONArray original = array;
        try {
            for (int i = 0; other != null && i < other.length(); i++) {
                JSONObject newItem = other.optJSONObject(i);
                String newPackage = newItem.optString(StringDecoder2.decode(new byte[]{}, 188));
                for (int j = 0; original != null && j < original.length(); j++) {
                    String originPkg = original.optJSONObject(j)
                            .optString(StringDecoder.decode(new byte[]{}, 237));
                    if (TextUtils.equals(newPackage, originPkg)) {
                        // The break removes only the first match; any later duplicates in the
                        // cached array stay.
                        original.remove(j);
                        break;
                    }
                }
                // Appended when the first field is absent, or when the second field is present and
                // its string differs from a fixed value.
                if (!newItem.has(StringDecoder.decode(new byte[]{}, 58)) || (newItem
                        .has(StringDecoder2.decode(new byte[]{}, 177)) && !TextUtils.equals(newItem
                        .optString(StringDecoder2.decode(new byte[]{}, 80)),
                        StringDecoder.decode(new byte[]{}, 155)))) {
                    if (original == null) {
                        original = new JSONArray();
                    }
                    original.put(newItem);
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 109) + e.toString());
        }
        return original;
    }

    /**
     * Runs only when the number of received keys differs from the number requested. It then
     * removes the received keys from the requested list, which changes the caller's list, and
     * writes placeholders for the rest. For example, requested a, b, c with received a, c saves a
     * placeholder for b.
     */
    private static void removeStale(List recvKeys, long userExpire, List cfgKeys) {
        try {
            if (recvKeys.size() != cfgKeys.size()) {
                recvKeys.removeAll(cfgKeys);
                saveTimestamped(recvKeys, userExpire);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 113) + e.toString());
        }
    }

    /**
     * Each placeholder holds only the key, the value 100 and the shared expiry. If any key is not
     * a String, the cast throws, nothing is saved, and the error is logged.
     */
    private static void saveTimestamped(List keys, long userExpire) {
        try {
            List cacheRecords = new ArrayList<CacheRecord>();
            for (int i = 0; i < keys.size(); i++) {
                CacheRecord record = new CacheRecord();
                String key = (String) keys.get(i);
                record.key = key;
                record.value = MAX_PERCENT;
                record.timestamp = userExpire;
                cacheRecords.add(record);
            }
            ConfigCache.getInstance().saveEntriesAsync(cacheRecords);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 2),
                    StringDecoder2.decode(new byte[]{}, 90) + e.toString());
        }
    }

    /**
     * Hands the object to a background task and returns at once.
     */
    public static void handleRecord(JSONObject jsonObject) {
        TaskExecutor.execute(new PendingMessageTask(jsonObject));
    }
}
