package app.stats.core.util.stats;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mdysr.mi.GameApplication;

/** The analytics flags, in the app's default preferences. */
public class PrefsStore {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
