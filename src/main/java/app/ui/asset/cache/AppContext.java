/*
 * Shared singleton with no state of its own; each getter reaches GameApplication when it is called
 * for the application context or its current activity.
 */
package app.ui.asset.cache;

import android.app.Activity;
import android.content.Context;

import com.mdysr.mi.GameApplication;

/** The application context and the activity in front. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return GameApplication.getInstance();
    }

    public Activity getTopActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }
}
