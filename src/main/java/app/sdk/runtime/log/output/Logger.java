/*
 * Static debug and info logging that passes the tag and message unchanged to android.util.Log; the
 * private constructor blocks instances.
 */
package app.sdk.runtime.log.output;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
