package app.download.work;

public class TaskInfo {

    public int size = 0;
    public int priority = 0;
    public long time = 0;
    public String label;

    public TaskInfo(long time, int priority, String label) {
        this.time = time;
        this.priority = priority;
        this.label = label;
    }

    public TaskInfo(long time, int priority, int bit_flags, String label) {
        this.time = time;
        this.priority = priority;
        this.label = label;
    }

    public TaskInfo(long time, int priority, int bit_flags, int large) {
        this.time = time;
        this.priority = priority;
        this.size = bit_flags;
    }

    public TaskInfo(long time, int priority, int bit_flags, long large) {
        this.time = time;
        this.priority = priority;
        this.size = bit_flags;
    }

    public String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

    public int getPriority() {
        return priority;
    }

    public long getTime() {
        return time;
    }
}
