/*
 * Periodic Runnable whose stopped flag ends a scheduled repetition: once stopped, the next tick
 * cancels the stored future instead of running the task.
 */
package app.config.loader;

import java.util.concurrent.ScheduledFuture;

/** A periodic tick: runs its task each time until it is stopped, then cancels its schedule. */
public class WatchTicker implements Runnable {
    private volatile boolean stopped;
    private ScheduledFuture<?> future;
    private Runnable task;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
        // A stop that came before the future was handed over cancels the schedule at once rather
        // than waiting for the next tick.
        if (stopped) {
            future.cancel(false);
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (stopped) {
            if (future != null) {
                future.cancel(false);
            }
            return;
        }
        if (task != null) {
            task.run();
        }
    }
}
