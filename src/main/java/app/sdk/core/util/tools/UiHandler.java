/*
 * Posts a runnable to the main thread after delayMillis through one shared main-looper Handler.
 */
package app.sdk.core.util.tools;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
