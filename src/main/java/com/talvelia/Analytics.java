/*
 * Forwards analytics events to AnalyticsHub, using the application from AppConfig. Each public
 * method catches every Throwable and only prints it, so callers never see a failure. One specific
 * init event gets four extra parameters filled from RemoteConfig.
 */
package com.talvelia;

import android.text.TextUtils;

import com.i.lnb.AnalyticsHub;
import com.config.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import shell.base.base.util.util.StringDecoder;
import shell.base.base.util.util.StringDecoder2;
import shell.runtime.base.base.util.AppConfig;

public final class Analytics {

    private static boolean enabled;

    private Analytics() {

    }

    /**
     * Event ids are compared with TextUtils.equals, so a null id takes the plain branch.
     */
    public static void sendInitEvent(String eventId) {
        try {
            // When the id matches the string StringDecoder2 yields for index 21, the event is sent
            // with four parameters whose values are read from RemoteConfig.
            if (TextUtils.equals(eventId, StringDecoder2.decode(new byte[]{}, 21))) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 181), RemoteConfig.getConfigValue(StringDecoder2.decode(new byte[]{}, 82)));
                params.put(StringDecoder2.decode(new byte[]{}, 207), RemoteConfig.getConfigValue(StringDecoder2.decode(new byte[]{}, 179)));
                params.put(StringDecoder.decode(new byte[]{}, 83), RemoteConfig.getConfigValue(StringDecoder.decode(new byte[]{}, 138)));
                params.put(StringDecoder2.decode(new byte[]{}, 42), RemoteConfig.getConfigValue(StringDecoder.decode(new byte[]{}, 54)));
                AnalyticsHub.getInstance().event(AppConfig.getInstance().getApplication(), eventId, params);
            } else {
                AnalyticsHub.getInstance().event(AppConfig.getInstance().getApplication(), eventId);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value becomes a string through concatenation with "", so a null value becomes "null"
     * and 5 becomes "5". A null map sends the event with an empty map.
     */
    public static void trackEvent(String eventName, Map<String, Object> param) {
        try {
            HashMap<String, String> stringParams = new HashMap<>();
            if (param != null) { // 兼容null param
                for (String key : param.keySet()) {
                    stringParams.put(key, param.get(key) + "");
                }
            }
            AnalyticsHub.getInstance().event(AppConfig.getInstance().getApplication(), eventName, stringParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void checkEnabled() {
        boolean enabled = Analytics.enabled;
    }

    /**
     * The params map is handed to AnalyticsHub as given, with no conversion and no null check.
     */
    public static void logEvent(String eventName, HashMap<String, String> params) {
        try {
            AnalyticsHub.getInstance().event(AppConfig.getInstance().getApplication(), eventName, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
