/*
 * Runs submitted Runnables one after another on a single background HandlerThread. The thread is
 * created lazily and shared process-wide through static state. post logs the caller's thread id,
 * makes sure the thread exists, then queues the task. ensureStarted can also be called alone to
 * start the thread early.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public class BackgroundHandler {
	private static final String tag = u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 170);
	private static String threadName = u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 27);
	private static Handler handler;

	public static void post(Runnable r) {
		Log.d(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 135),
				u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 134) + Thread.currentThread().getId());
		ensureStarted();
		handler.post(r);
	}

	public static void ensureStarted() {
		// The outer check skips the lock once the handler exists. The inner check, under the class
		// lock, stops two racing first callers from each starting a thread.
		if (handler == null) {
			synchronized (BackgroundHandler.class) {
				if (handler == null) {
					Log.d(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 141),
							u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 2) + Thread
                            .currentThread().getId());
					HandlerThread thread = new HandlerThread(threadName);
					thread.start();
					// getLooper waits until the started thread has prepared its looper, so every
					// posted task runs on that thread.
					handler = new Handler(thread.getLooper());
				}
			}
		}
	}
}
