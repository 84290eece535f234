/*
 * Reads an int from a private SharedPreferences file of the game application, returning def when
 * the key is absent.
 */
package app.sdk.common.util.tools;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** Reads the SDK's stored settings: a value by key in a named store. */
public class PrefsUtil {
    public static int getInt(String name, String key, int def) {
        return GameApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, def);
    }
}
