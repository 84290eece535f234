/*
 * Static wrappers over android.util.Log for errors and for warnings that carry an exception.
 */
package ads.banner.common.util.log;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg, Exception e) {
        Log.w(tag, msg, e);
    }
}
