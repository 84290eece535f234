/*
 * Singleton that hands out the application instance and its current activity. Both come from
 * GameApplication on every call, so nothing is cached here.
 */
package ad.core.common.common.platform;

import android.app.Activity;
import android.app.Application;

import com.mdysr.mi.GameApplication;

public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
