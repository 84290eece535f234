package framework.app.core.core.common;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** The app's context, and whether the native library behind the config natives has loaded. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }

    // The library is loaded through com.belviren.NativeBridge.init.
    public boolean isEnabled() {
        return com.belviren.NativeBridge.loaded;
    }
}
