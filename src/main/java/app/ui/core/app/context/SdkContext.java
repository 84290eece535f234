/*
 * Singleton whose getApplication calls GameApplication.getInstance() every time instead of keeping
 * its own reference.
 */
package app.ui.core.app.context;

import android.app.Application;

import com.mdysr.mi.GameApplication;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
