package app.asset.crypto;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mdysr.mi.GameApplication;

/** Stored times, in the app's default preferences. */
public class PrefsStore {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
