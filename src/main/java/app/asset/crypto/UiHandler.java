package app.asset.crypto;

/** Posts work to the main thread: the main-thread scheduler under the name its callers use. */
public class UiHandler extends MainThreadScheduler {
}
