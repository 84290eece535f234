/*
 * Runs a Runnable on the Android main thread: synchronously when already there, otherwise posted
 * through MainThreadScheduler.
 */
package app.asset.crypto;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(final Runnable block) {
        final boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
        if (isMainThread) {
            block.run();
        } else {
            MainThreadScheduler.post(block);
        }
    }
}
