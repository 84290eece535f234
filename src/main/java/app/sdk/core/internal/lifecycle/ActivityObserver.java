/*
 * Static callbacks that only log each lifecycle event at debug level through the util Logger;
 * onNewIntent logs the intent, onActivityResult logs both codes but not the result data, and no
 * state is kept.
 */
package app.sdk.core.internal.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.sdk.core.util.log.Logger;

/** Receives the host activity's lifecycle from the bridge. */
public class ActivityObserver {
    /**
     * One shared tag, so all five events appear together in the log.
     */
    private static final String TAG = "ActivityObserver";

    public static void onCreate(Activity activity) {
        Logger.log(TAG, "onCreate " + activity);
    }

    public static void onResume(Activity activity) {
        Logger.log(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Logger.log(TAG, "onPause " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Logger.log(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
