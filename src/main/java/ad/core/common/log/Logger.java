/*
 * Static wrappers that send debug and warning messages to Android's Log under the caller's tag.
 */
package ad.core.common.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
