/*
 * Gives process-wide access to the channel's settings, read from the application's manifest
 * meta-data. It also exits the app through the activity in front plus an optional exit action.
 */
package sdk.lib.pay.bridge;

import android.os.Bundle;

import com.mdysr.mi.GameApplication;

/** The channel's settings (the app's meta-data) and the app's exit. */
public class ChannelSdk {
    private static final ChannelSdk INSTANCE = new ChannelSdk();
    private Runnable onExitAction;

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Bundle metaData = GameApplication.getInstance().getApplicationInfo().metaData;
        // Returns null for absent meta-data or key; any other value becomes text, so an integer 3
        // comes back as "3".
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        return String.valueOf(metaData.get(key));
    }

    public void setOnExitAction(Runnable onExitAction) {
        this.onExitAction = onExitAction;
    }

    /** Closes the activity in front, then runs the exit action. */
    public void exit() {
        if (GameApplication.getInstance().getCurrentActivity() != null) {
            // finishAffinity finishes this activity and those below it in its task with the same
            // affinity, before the exit action runs.
            GameApplication.getInstance().getCurrentActivity().finishAffinity();
        }
        if (onExitAction != null) {
            onExitAction.run();
        }
    }
}
