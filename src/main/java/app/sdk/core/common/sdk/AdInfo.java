package app.sdk.core.common.sdk;

import android.app.Activity;
import android.util.Log;

/** Reports that a screen was shown. */
public class AdInfo {
    public static void rightCard(Activity activity) {
        Log.i("AdInfo", "shown " + activity.getClass().getName());
    }
}
