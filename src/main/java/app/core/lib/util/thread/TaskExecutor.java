/*
 * Runs background work on three executors created once in the shared instance: a two-thread fixed
 * pool, a cached pool and a single-thread pool. submit and post both land on the cached pool, and
 * postDelayed wraps the runnable in a CallbackTask that sleeps for the delay inside the pool
 * thread before running it.
 */
package app.core.lib.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.lib.util.asset.Logger;
import app.strings.decode.core.impl.StringDecoder;

public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void submit(CallbackTask task) {
        dispatch(task, 2);
    }

    public void dispatch(CallbackTask task, int poolType) {
        ExecutorService pool;
        // 1 selects the single pool, 2 the cached pool and 3 the fixed pool; any other value drops
        // the task without notice.
        switch (poolType) {
            case 1:
                pool = singlePool;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 3:
                pool = fixedPool;
                break;
            default:
                return;
        }
        pool.execute(task);
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    public void postDelayed(final Runnable task, final long delayMillis) {
        if (task != null) {
            CallbackTask postTask = new CallbackTask() {
                @Override
                public void doWork() {
                    try {
                        // The delay occupies a pool thread while it sleeps; an interrupt cuts it
                        // short, and the task still runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String postMsg = StringDecoder.decode(new byte[]{}, 118) + getPriority();
                    Logger.log(StringDecoder.decode(new byte[]{}, 131), postMsg);
                    task.run();
                }
            };
            // The priority is the submit time in whole seconds and, here, only appears in the log
            // line.
            postTask.setPriority((int) (System.currentTimeMillis() / 1000));
            submit(postTask);
        }
    }

    /**
     * The nested holder defers creating the executors until getInstance first runs, and class
     * initialization makes that creation happen once across threads.
     */
    public static final class InstanceHolder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }
}
