/*
 * Logs the fully qualified class name of a shown activity at info level.
 */
package app.sdk.core.common.sdk;

import android.app.Activity;
import android.util.Log;

/** Reports that a screen was shown. */
public class ScreenReporter {
    public static void reportShown(Activity activity) {
        Log.i("ScreenReporter", "shown " + activity.getClass().getName());
    }
}
