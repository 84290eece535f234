package app.asset.crypto;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class UiHandler {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
