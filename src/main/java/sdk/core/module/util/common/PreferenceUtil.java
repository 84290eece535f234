/*
 * Reads one string from a named private preferences file; unlike the other PreferenceUtil, the
 * file name comes first, then the key.
 */
package sdk.core.module.util.common;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** Values kept in a named preferences file. */
public class PreferenceUtil {
    public static String getString(String name, String key, String defValue) {
        return GameApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
