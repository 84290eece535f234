/*
 * Main-thread dispatch; when the caller is already on the main thread, the runnable finishes
 * before runOnMain returns.
 */
package app.core.base.util.helper;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
