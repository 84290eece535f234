/*
 * Posts runnables to a Handler on the main looper, so they run later on the UI thread in post
 * order, even when they are posted from that thread.
 */
package app.support.common.util.support;

import android.os.Handler;
import android.os.Looper;

public class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
