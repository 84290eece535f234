/*
 * Singleton over a cached thread pool: each task runs on an idle or a new thread, so tasks can
 * overlap and run in no set order.
 */
package app.sdk.core.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks off the main thread. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(BackgroundTask task) {
        pool.execute(task);
    }
}
