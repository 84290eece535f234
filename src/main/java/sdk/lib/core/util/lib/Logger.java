/*
 * Logs at info or debug level; String.valueOf turns a null message into the text "null".
 */
package sdk.lib.core.util.lib;

import android.util.Log;

/** The channel's log. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
