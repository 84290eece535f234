package app.asset.crypto;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mdysr.mi.GameApplication;

/** Stored flags and values, in the app's default preferences. */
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
}
