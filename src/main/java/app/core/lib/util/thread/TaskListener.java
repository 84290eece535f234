/*
 * Callbacks for the start and end of a CallbackTask.
 */
package app.core.lib.util.thread;

public interface TaskListener {

    void onTaskStart(CallbackTask task);

    void onTaskEnd(CallbackTask task);

}
