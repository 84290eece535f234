/*
 * Runs posted tasks in order on a single lazily started background HandlerThread shared by all
 * callers.
 */
package com.xiaomi.onetrack.storage.task;

import android.os.Handler;
import android.os.HandlerThread;

import encoded.text.decode.runtime.util.StringDecoder2;

/**
 * Implementation of task runner's instance on background thread
 */
public class BackgroundTaskRunner {
    private static Handler handler;
    private static String threadName = StringDecoder2.timer(new byte[]{}, 169);
    private static final String logTag = StringDecoder2.timer(new byte[]{}, 61);

    private static void ensureHandler() {
        // The check is repeated inside the class lock so concurrent first calls start only one
        // thread; later calls skip locking.
        if (handler == null) {
            synchronized (BackgroundTaskRunner.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Add task to run on background thread
     *
     * @param runnable task runnable
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        // Tasks are queued and run one at a time on that thread, never on the caller's.
        handler.post(runnable);
    }
}
