/*
 * A single eagerly built instance wraps a cached thread pool: execute hands each task to an idle
 * thread or starts a new one, so tasks never wait in a queue and the thread count has no fixed
 * limit.
 */
package app.asset.crypto.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background pool for the helpers' network work. */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
