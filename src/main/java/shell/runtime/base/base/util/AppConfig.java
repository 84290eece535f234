/*
 * A singleton that hands out the game's application object, either as a Context or as an
 * Application; both getters return the same GameApplication instance.
 */
package shell.runtime.base.base.util;

import android.app.Application;
import android.content.Context;

import com.mdysr.mi.GameApplication;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
