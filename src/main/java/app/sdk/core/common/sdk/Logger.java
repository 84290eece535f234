package app.sdk.core.common.sdk;

import android.util.Log;

public class Logger {
    public static void objectType(String tag, String msg) {
        Log.d(tag, msg);
    }
}
