/*
 * Singleton that reports the application's current screen orientation as a 0 or 1 flag, read from
 * the live resource configuration.
 */
package ad.core.common.common.config;

import android.content.res.Configuration;

import com.mdysr.mi.GameApplication;

public class GameConfig {
    private static final GameConfig INSTANCE = new GameConfig();

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    /** 0 when the game runs in landscape, 1 in portrait. */
    public int getOrientation() {
        int orientation = GameApplication.getInstance().getResources().getConfiguration().orientation;
        // Any value other than landscape, including undefined or square, maps to 1.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
