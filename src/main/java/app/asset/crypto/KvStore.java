package app.asset.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.mdysr.mi.GameApplication;

/** The app's small key-value settings (such as the player's age level). */
public class KvStore {
    private static SharedPreferences prefs() {
        return GameApplication.getInstance().getSharedPreferences("kv_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
