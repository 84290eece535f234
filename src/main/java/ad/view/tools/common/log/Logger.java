/*
 * Static wrappers over android.util.Log at the debug and warning levels.
 */
package ad.view.tools.common.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
