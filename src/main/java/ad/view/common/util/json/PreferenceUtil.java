/*
 * Writes a boolean to a private preferences file through the application context. apply() saves to
 * disk asynchronously.
 */
package ad.view.common.util.json;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** Settings stored in the app's preferences files. */
public class PreferenceUtil {
    public static void save(String prefsName, String key, boolean value) {
        GameApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
