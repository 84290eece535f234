package app.core.util.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadRunner {

    public static Thread mainThread = Looper.getMainLooper().getThread();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                removeMessages(-1);
                sendEmptyMessageDelayed(-1, 300);
            }
        }
    };

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != mainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
