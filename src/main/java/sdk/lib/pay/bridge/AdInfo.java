package sdk.lib.pay.bridge;

/** Holds what runs when the game asks to exit. */
public class AdInfo {
    private static final AdInfo INSTANCE = new AdInfo();
    private Runnable openExitGameCallback;

    public static AdInfo getInstance() {
        return INSTANCE;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /** The game asks to exit. */
    public void exitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
    }
}
