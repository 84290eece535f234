package app.core.lib.util.thread;

public interface AppConfig {

    void onTaskStart(CallbackTask task);

    void onTaskEnd(CallbackTask task);

}
