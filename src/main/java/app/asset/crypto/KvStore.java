/*
 * Static wrappers that read and write int, string and long values by key. Every call fetches the
 * default SharedPreferences of the GameApplication instance afresh, and the put methods write
 * through apply(), which updates memory at once and saves to disk in the background.
 */
package app.asset.crypto;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mdysr.mi.GameApplication;

/** Stored flags, values and times, in the app's default preferences. */
public class KvStore {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Returns defValue when the key is absent; a key holding another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
