/*
 * Carries a download task's id, status, progress and label as public fields with getters, filled
 * by one of four constructors.
 */
package app.download.work;

public class TaskInfo {

    /**
     * Stays 0 when the object is built through either constructor that takes a label.
     */
    public int progress = 0;
    public int status = 0;
    public long taskId = 0;
    /**
     * Left null by the two constructors that have no String parameter.
     */
    public String label;

    public TaskInfo(long taskId, int status, String label) {
        this.taskId = taskId;
        this.status = status;
        this.label = label;
    }

    public TaskInfo(long taskId, int status, int progress, String label) {
        this.taskId = taskId;
        this.status = status;
        this.label = label;
    }

    public TaskInfo(long taskId, int status, int progress, int percent) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    public TaskInfo(long taskId, int status, int progress, long position) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    public String getLabel() {
        return label;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }
}
