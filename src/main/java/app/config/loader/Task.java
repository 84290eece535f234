package app.config.loader;

/** The work a {@link WatchTicker} runs on each tick. */
public interface Task extends Runnable {
}
