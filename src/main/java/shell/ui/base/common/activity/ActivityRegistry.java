/*
 * Process-wide helper that lets dialog-style screens copy the orientation requested by the
 * activity in front of them.
 */
package shell.ui.base.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.mdysr.mi.GameApplication;

/** Screen holder of the dialog-style screens: they take the orientation of the screen they open over. */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    /** The orientation of the activity in front, or unspecified when there is none. */
    public int getOrientation() {
        Activity front = GameApplication.getInstance().getCurrentActivity();
        // This is the orientation the front activity requested, not its current rotation: a front
        // screen locked to landscape yields SCREEN_ORIENTATION_LANDSCAPE.
        return front == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : front.getRequestedOrientation();
    }

    /** The activity in front is tracked by the application's lifecycle callbacks once it is created. */
    public void register(Activity activity) {
    }
}
