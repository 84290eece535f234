/*
 * Lazily creates, under the class lock, one Handler on the main looper, so anything posted to it
 * runs on the UI thread.
 */
package sdk.lib.core.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public class UiHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
