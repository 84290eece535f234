package app.core.lib.util.thread;

public abstract class CallbackTask implements Runnable {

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
        TaskListener startListener = listener;
        if (startListener != null) {
            startListener.onTaskStart(this);
        }
        doWork();
        TaskListener endListener = listener;
        if (endListener != null) {
            endListener.onTaskEnd(this);
        }
    }

    public abstract void doWork();
}
