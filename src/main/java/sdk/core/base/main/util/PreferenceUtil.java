/*
 * Reads and writes single values in the app's private SharedPreferences files. The named file is
 * opened from the application on every call. Arguments always come as key, then file, then value
 * or default.
 */
package sdk.core.base.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mdysr.mi.GameApplication;

/** Values kept in the app's preference files: (key, file, value). */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(String file) {
        return GameApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key, String file) {
        return prefs(file).contains(key);
    }

    /**
     * As with SharedPreferences, a value stored under the key as another type throws
     * ClassCastException rather than returning the default.
     */
    public static long getLong(String key, String file, long def) {
        return prefs(file).getLong(key, def);
    }

    public static String getString(String key, String file, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putLong(String key, String file, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read already sees the value.
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String file, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
