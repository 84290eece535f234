/*
 * Static helpers that write to Android's error log and info log under the caller's tag.
 */
package ads.sdk.common.util.log;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        Log.i(tag, msg);
    }
}
