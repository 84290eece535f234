/*
 * Runnable base whose run wraps the subclass's doWork between the listener's onTaskStart and
 * onTaskEnd calls, skipping both when no listener is set.
 */
package app.core.lib.util.thread;

public abstract class CallbackTask implements Runnable {

    /**
     * Defaults to 0 and is only stored here.
     */
    public int priority = 0;
    public TaskListener listener;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        // If doWork throws, onTaskEnd is not reached.
        doWork();
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    public abstract void doWork();
}
