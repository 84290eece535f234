/*
 * Fetches remote configuration, stores it in Preferences, and builds a map of integer intervals
 * from the stored copy. fetchIfNeeded fetches only when a network is present and the stored config
 * is missing or its next update time is out of range, while fetchNow skips those checks. A fetch
 * posts signed form parameters to the RegionConfig URL. saveResponse then writes the data, version
 * and next update time, updates RegionConfig and clears sampleCache. getSampleIntervals fills
 * sampleCache lazily from the stored config, so clearing it forces a reparse.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Preferences;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.RegionConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shield.runtime.runtime.strings.strings.StringDecoder;
import shield.runtime.runtime.strings.strings.StringDecoder2;

public class RemoteConfigManager2 {
    // two days
    private static final long expireIntervalMs = 172800000L;
    /**
     * Holds parsed type-to-interval pairs; it is refilled by getSampleIntervals and cleared by
     * saveResponse, and an empty map means not yet parsed or invalidated.
     */
    private static ConcurrentHashMap<Integer, Integer> sampleCache = new ConcurrentHashMap<>();

    private static final String configKey = StringDecoder2.timer(new byte[]{}, 106);
    public static final String fetchSwitchKey = StringDecoder2.timer(new byte[]{}, 49);

    private static final String settingKey = StringDecoder2.timer(new byte[]{}, 166);
    private static final String optionKey = StringDecoder.instance2(new byte[]{}, 213);
    private static final String extraKey = StringDecoder2.timer(new byte[]{}, 240);

    public static void init() {
        TaskExecutor.execute(new ConfigInitTask());
    }

    public static void fetchIfNeeded() {
        if (isFetchDue()) {
            fetchConfig();
        } else {
            Logger.debug(StringDecoder.instance2(new byte[]{}, 16), StringDecoder.instance2(new byte[]{}, 124));
        }
    }

    public static Map<Integer, Integer> getSampleIntervals() {
        try {
            if (!sampleCache.isEmpty()) {
                // Returns the shared map itself, so callers see later clears and refills.
                return sampleCache;
            }
            String cache = Preferences.getCloudConfig();
            if (!TextUtils.isEmpty(cache)) {
                JSONObject rootObj = new JSONObject(cache);
                JSONArray searchArray = rootObj.optJSONArray(StringDecoder2.timer(new byte[]{}, 15));
                // An absent array or a non-object entry throws into the catch below, which only
                // logs; pairs added before the failure stay in the cache.
                for (int i = 0; i < searchArray.length(); i++) {
                    JSONObject item = searchArray.getJSONObject(i);
                    int eventType = item.optInt(StringDecoder.instance2(new byte[]{}, 36));
                    int eventFrequency = item.optInt(StringDecoder.instance2(new byte[]{}, 211));
                    // Pairs with a non-positive type or value, including missing ones read as 0,
                    // are dropped.
                    if (eventType > 0 && eventFrequency > 0) {
                        sampleCache.put(eventType, eventFrequency);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.instance2(new byte[]{}, 173), StringDecoder2.timer(new byte[]{}, 255) + e.toString());
        }

        // The default map is built fresh on each call and never cached, so the next call parses
        // the stored config again.
        return sampleCache.isEmpty() ? defaultIntervals() : sampleCache;
    }

    public static void fetchNow() {
        // Skips the network and expiry checks, though fetchConfig's own switch check still
        // applies.
        fetchConfig();
    }

    private static boolean isFetchDue() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 43), StringDecoder.instance2(new byte[]{}, 7));
            return false;
        }

        if (TextUtils.isEmpty(Preferences.getCloudConfig())) {
            return true;
        } else {
            long nextExpire = Preferences.getNextUpdateTime();
            // also refetch when the stored time lies too far ahead, e.g. after a clock change
            return nextExpire < System.currentTimeMillis() || nextExpire - System.currentTimeMillis() > expireIntervalMs;
        }
    }

    private static void fetchConfig() {
        // When this check reports the switch off, no request is made and nothing stored changes.
        if (AndroidVersionUtils.isSwitchedOff(StringDecoder2.timer(new byte[]{}, 49))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            final Context context = AppContext.getContext();
            params.put(StringDecoder2.timer(new byte[]{}, 193), OaidHelper.getInstance().getOaid(context));
            params.put(StringDecoder.instance2(new byte[]{}, 23), AndroidVersionUtils.getOsVersion());
            params.put(StringDecoder2.timer(new byte[]{}, 21), AndroidVersionUtils.getSdkVersion());
            params.put(StringDecoder2.timer(new byte[]{}, 236), AndroidVersionUtils.isInternationalRegion() ? StringDecoder2.timer(new byte[]{}, 134) : StringDecoder2.timer(new byte[]{}, 232));
            params.put(StringDecoder2.timer(new byte[]{}, 146), StringDecoder.instance2(new byte[]{}, 203));
            params.put(StringDecoder2.timer(new byte[]{}, 60), AppContext.getAppId());
            params.put(StringDecoder2.timer(new byte[]{}, 76), AndroidVersionUtils.getRegion());
            params.put(StringDecoder.instance2(new byte[]{}, 249), DeviceUtil.getModel());
            params.put(StringDecoder2.timer(new byte[]{}, 77), AndroidVersionUtils.getBuildVersion());
            params.put(StringDecoder2.timer(new byte[]{}, 54), StringDecoder2.timer(new byte[]{}, 1));
            String endpoint = RegionConfig.getInstance().getConfigUrl();
            // An IOException skips saveResponse and leaves the stored config and next update time
            // as they were, so the next fetchIfNeeded call tries again.
            String response = HttpHelper.postFormSigned(endpoint, params, true);
            Logger.debug(StringDecoder2.timer(new byte[]{}, 123), StringDecoder.instance2(new byte[]{}, 58) + endpoint + StringDecoder2.timer(new byte[]{}, 217) + response);
            saveResponse(response);
        } catch (IOException e) {
            Logger.debug(StringDecoder.instance2(new byte[]{}, 221), StringDecoder.instance2(new byte[]{}, 39) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);

        return defaults;
    }

    private static void saveResponse(String response) {
        // An empty reply leaves everything stored unchanged, including the next update time.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a status of 0 counts as success, and a missing field also reads as 0; any other
            // reply changes nothing.
            if (jsonObject.optInt(StringDecoder2.timer(new byte[]{}, 157)) == 0) {
                String respVersion = jsonObject.optString(StringDecoder.instance2(new byte[]{}, 176));
                JSONObject respData = jsonObject.optJSONObject(StringDecoder2.timer(new byte[]{}, 215));
                // Without a data object nothing is stored, but the next update time is still moved
                // ahead: nextInt(86400000) gives 0 to 86399999, so the time lands 86400000 to
                // 172799999 ahead, below expireIntervalMs.
                if (respData != null) {
                    JSONObject respRegionConfig = respData.optJSONObject(StringDecoder2.timer(new byte[]{}, 23));
                    if (respRegionConfig != null) {
                        RegionConfig.getInstance().update(respRegionConfig);
                    }
                    // The config is written before the cache is cleared, so a reparse after the
                    // clear reads the new data.
                    Preferences.setCloudConfig(respData.toString());
                    sampleCache.clear();
                    Preferences.setConfigVersion(respVersion);
                }
                // next fetch in one to two days
                Preferences.setNextUpdateTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // Malformed JSON stores nothing and leaves the next update time as it was.
            Logger.debug(StringDecoder.instance2(new byte[]{}, 174), StringDecoder.instance2(new byte[]{}, 37) + e.toString());
        }
    }
}
