/*
 * Runs the scheduler's first plan only once, however many of these tasks are created.
 */
package com.xiaomi.onetrack.cache2;

/** First start of the upload scheduler: plans an upload of everything stored. */
public class SchedulerInitTask implements Runnable {
    public final UploadScheduler scheduler;

    public SchedulerInitTask(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // compareAndSet lets only the first run schedule, even when several of these tasks race.
        // Later runs find true and do nothing.
        if (UploadScheduler.getInitialized(scheduler).compareAndSet(false, true)) {
            scheduler.schedule(2, false);
        }
    }
}
