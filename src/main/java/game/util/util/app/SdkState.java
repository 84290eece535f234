/*
 * Gates the channel SDK's login on the user's agreement, letting each SDK start pass exactly one
 * readiness check. Both methods lock the class, so checking and taking the start happen as one
 * step.
 */
package game.util.util.app;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * The channel SDK's start state. Each start of the SDK with the user's agreement is ready once:
 * the check that finds it ready takes it, for the one login that the start asks for.
 */
public class SdkState {
    private static boolean taken;

    public static synchronized boolean isReady() {
        // While the user hasn't agreed, this returns false without taking the start. Example:
        // init, isReady true, isReady false, init, isReady true again.
        if (taken || !MiCommplatform.getInstance().isUserAgreed()) {
            return false;
        }
        taken = true;
        return true;
    }

    /** Starts the SDK again for the activity: the next check is ready again. */
    public static synchronized void init(Activity activity) {
        taken = false;
        MiCommplatform.getInstance().onUserAgreed(activity);
    }
}
