/*
 * Info-level logging; String.valueOf turns a null message into the text null.
 */
package app.sdk.common.util.tools;

import android.util.Log;

/** The pay dialogs' log. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
