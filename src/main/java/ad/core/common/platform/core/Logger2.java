package ad.core.common.platform.core;

import android.util.Log;

public class Logger2 {
    public static void setAdShown(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
