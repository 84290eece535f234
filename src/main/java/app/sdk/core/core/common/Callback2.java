package app.sdk.core.core.common;

import android.util.Log;

/** Reports an analytics event of the agreement screen. */
public class Callback2 {
    public static void log(String eventId) {
        Log.i("Callback2", "event " + eventId);
    }
}
