/*
 * Posts runnables to the main thread through one Handler bound to the main looper, created when
 * the class loads.
 */
package app.core.common.util.core;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
