/*
 * Static wrappers over android.util.Log for debug, info, warn and error; only error also takes a
 * Throwable, whose stack trace Log appends to the message.
 */
package app.ui.core.common.util;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
