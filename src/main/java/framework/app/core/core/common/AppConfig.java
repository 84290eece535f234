package framework.app.core.core.common;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** The app's context for the static analytics calls, and whether the native library is there. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppKey() {
        return GameApplication.getInstance();
    }

    /** The native library is not part of the project and nothing loads it, so its callers run on their defaults. */
    public boolean isEnabled() {
        return false;
    }
}
