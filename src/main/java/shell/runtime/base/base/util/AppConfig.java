package shell.runtime.base.base.util;

import android.app.Application;
import android.content.Context;

import com.mdysr.mi.GameApplication;

/** The application, read from the app's start. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }
}
