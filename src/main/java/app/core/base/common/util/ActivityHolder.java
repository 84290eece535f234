/*
 * Singleton that asks GameApplication for the current activity on every call, so it never holds an
 * activity reference itself.
 */
package app.core.base.common.util;

import android.app.Activity;

import com.mdysr.mi.GameApplication;

/** The activity in front. */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }
}
