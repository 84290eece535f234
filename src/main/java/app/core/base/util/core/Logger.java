/*
 * Writes an event message to logcat at debug level under the tag.
 */
package app.core.base.util.core;

import android.util.Log;

public class Logger {
    public static void logEvent(String tag, String msg) {
        Log.d(tag, msg);
    }
}
