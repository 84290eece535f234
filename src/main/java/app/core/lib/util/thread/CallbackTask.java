package app.core.lib.util.thread;

public abstract class CallbackTask implements Runnable {

    public int priority = 0;
    public AppConfig listener;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        AppConfig startListener = listener;
        if (startListener != null) {
            startListener.onTaskStart(this);
        }
        doWork();
        AppConfig endListener = listener;
        if (endListener != null) {
            endListener.onTaskEnd(this);
        }
    }

    public abstract void doWork();
}
