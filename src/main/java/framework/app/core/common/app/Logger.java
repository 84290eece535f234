/*
 * Uninstantiable holder of one static method that writes debug-level log lines.
 */
package framework.app.core.common.app;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
