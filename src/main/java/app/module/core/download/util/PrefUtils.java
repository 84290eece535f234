/*
 * Writes one string into the named private preferences file, reached through the application
 * instance. apply writes to disk asynchronously, but a read made straight afterwards already sees
 * the new value.
 */
package app.module.core.download.util;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** Small key-value records in the app's shared preferences. */
public class PrefUtils {
    public static void putEntry(String prefsName, String key, String value) {
        GameApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
