/*
 * Two static pass-throughs to android.util.Log under the given tag: log writes at debug level and
 * logInfo at info level.
 */
package app.module.core.download.util;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
