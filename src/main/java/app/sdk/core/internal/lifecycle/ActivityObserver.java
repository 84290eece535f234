package app.sdk.core.internal.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.sdk.core.util.log.Logger2;

/** Receives the host activity's lifecycle from the bridge. */
public class ActivityObserver {
    private static final String TAG = "ActivityObserver";

    public static void onCreate(Activity activity) {
        Logger2.log(TAG, "onCreate " + activity);
    }

    public static void onResume(Activity activity) {
        Logger2.log(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Logger2.log(TAG, "onPause " + activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Logger2.log(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
