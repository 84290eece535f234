/*
 * Eager singleton that asks GameApplication for the game's Application on every call, so it keeps
 * no state of its own.
 */
package app.pay.order;

import android.app.Application;

import com.mdysr.mi.GameApplication;

/** The application whose preferences keep the spending count. */
public class PrefsStore {
    private static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
