/*
 * Runs submitted Runnables in order on its own lazily started HandlerThread, separate from
 * BackgroundHandler's. Unlike that class, post logs nothing and ensureStarted is private, so the
 * thread starts only on the first post.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public class WorkerHandler {
	private static String threadName = u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 237);

	private static final String tag = u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 148);
	private static Handler handler;

	public static void post(Runnable r) {
		ensureStarted();
		handler.post(r);
	}

	private static void ensureStarted() {
		if (handler == null) {
			synchronized (WorkerHandler.class) {
				if (handler == null) {
					// The inner null check under the class lock keeps concurrent first posts from
					// starting two threads, so at most one thread is created.
					HandlerThread thread = new HandlerThread(threadName);
					thread.start();
					handler = new Handler(thread.getLooper());
				}
			}
		}
	}
}
