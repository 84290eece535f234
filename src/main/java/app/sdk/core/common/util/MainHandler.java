/*
 * One Handler bound to the main looper, created at class load and shared by all callers.
 */
package app.sdk.core.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return HANDLER;
    }
}
