package plugin.core.common.base.core;

import android.util.Log;

public class EventLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void track(String event, String value) {
        Log.i(event, value);
    }
}
