/*
 * Runnable whose run only calls runTask, which subclasses supply.
 */
package app.sdk.core.common.thread;

public abstract class BackgroundTask implements Runnable {
    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
