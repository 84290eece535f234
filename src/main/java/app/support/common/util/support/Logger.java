/*
 * Sends every message to android.util.Log at debug level under the given tag.
 */
package app.support.common.util.support;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
