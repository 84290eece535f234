/*
 * Static helpers for Android's warning log, with an exception attached, and for its debug log.
 */
package ads.sdk.core.control.log;

import android.util.Log;

public class AdLog {
    public static void logWarn(String tag, String msg, Exception e) {
        Log.w(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
