/*
 * Reads and writes the module's state in the private shared preferences file "onetrack", reached
 * through AppContext's application on every call. Writes use apply, so they show up in memory at
 * once but reach disk in the background. A process killed right after a write may lose it. Missing
 * keys read as empty text or 0. The install time comes from the package manager, not from the
 * file.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.receiver.AppContext;

import java.util.UUID;

/** Settings and state of the tracking module, kept in the app's shared preferences. */
public final class Preferences {
    private static final String FILE = "onetrack";

    private Preferences() {
    }

    private static SharedPreferences prefs() {
        // Needs AppContext's application to exist. The platform caches one SharedPreferences
        // object per file name, so repeated calls are cheap.
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString("cloud_config", "");
    }

    public static void setCloudConfig(String config) {
        prefs().edit().putString("cloud_config", config).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString("config_version", version).apply();
    }

    public static long getNextUpdateTime() {
        return prefs().getLong("next_update_time", 0L);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong("next_update_time", time).apply();
    }

    public static String getConfigData() {
        return prefs().getString("config_data", "");
    }

    public static void setConfigData(String data) {
        prefs().edit().putString("config_data", data).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong("config_update_time", time).apply();
    }

    public static void saveTimestamp(long time) {
        prefs().edit().putLong("last_event_time", time).apply();
    }

    public static long getInstallTime() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // A failed package lookup gives 0, the same value a missing stored time would give.
            return 0L;
        }
    }

    public static String getAccountId() {
        return prefs().getString("account_id", "");
    }

    public static String getAccountType() {
        return prefs().getString("account_type", "");
    }

    /**
     * synchronized so two first calls cannot each make and save a different UUID. apply puts the
     * new id in memory at once, so the next read sees it before it reaches disk.
     */
    static synchronized String getInstanceId() {
        String id = prefs().getString("instance_id", "");
        // Empty text means no id yet, so a stored empty id is also replaced.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("instance_id", id).apply();
        }
        return id;
    }
}
