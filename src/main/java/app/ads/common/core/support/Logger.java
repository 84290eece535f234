/*
 * Static helpers for Android's debug log and for its error log with an exception attached.
 */
package app.ads.common.core.support;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
