/*
 * Process-wide holder of the game's main activity class name, a fixed constant returned as is.
 */
package sdk.lib.core.core.app;

/** The game's own settings: its main screen. */
public class GameInfo {
    private static final GameInfo INSTANCE = new GameInfo();
    private final String mainActivity = "com.sx.ui.ConfigActivity";

    public static GameInfo getInstance() {
        return INSTANCE;
    }

    public String getMainActivity() {
        return mainActivity;
    }
}
