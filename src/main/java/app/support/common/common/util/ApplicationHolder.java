/*
 * Shared singleton that stores no Application; getApplication calls GameApplication.getInstance()
 * every time, so it returns whatever that accessor gives when it is called.
 */
package app.support.common.common.util;

import android.app.Application;

import com.mdysr.mi.GameApplication;

public class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
