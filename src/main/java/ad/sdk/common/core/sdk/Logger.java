/*
 * Static wrappers over android.util.Log at the info and debug levels.
 */
package ad.sdk.common.core.sdk;

import android.util.Log;

public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
