/*
 * Static helper that writes a message at debug level under a tag.
 */
package app.sdk.core.common.sdk;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
