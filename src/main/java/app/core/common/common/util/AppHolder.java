/*
 * Singleton that returns the current activity when GameApplication has one and otherwise falls
 * back to the application context.
 */
package app.core.common.common.util;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** The context dialogs are shown on: the activity in front, else the application. */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Context activity = GameApplication.getInstance().getCurrentActivity();
        return activity != null ? activity : GameApplication.getInstance();
    }
}
