/*
 * Info-level logcat writer; String.valueOf turns a null message into the text null.
 */
package app.core.common.util.core;

import android.util.Log;

/** The pay checks' log. */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
