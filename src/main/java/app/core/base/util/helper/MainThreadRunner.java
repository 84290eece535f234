/*
 * Posts a runnable to the main looper after a delay, with a new Handler each call.
 */
package app.core.base.util.helper;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
