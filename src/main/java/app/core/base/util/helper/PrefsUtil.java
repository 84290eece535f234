/*
 * Reads and writes booleans and ints in a private SharedPreferences file chosen by name, fetched
 * from the application on every call.
 */
package app.core.base.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.mdysr.mi.GameApplication;

/** Flags and counters kept in a named preferences file. */
public class PrefsUtil {
    private static SharedPreferences prefs(String name) {
        return GameApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }
}
