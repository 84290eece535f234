/*
 * Logs at info level; track also hands the event and its value to the analytics hub, with the
 * application as context.
 */
package plugin.core.common.base.core;

import android.util.Log;

import com.i.lnb.AnalyticsHub;
import com.mdysr.mi.GameApplication;

public class EventLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs the event and hands it to the analytics hub. */
    public static void track(String event, String value) {
        Log.i(event, value);
        AnalyticsHub.getInstance().event(GameApplication.getInstance(), event, value);
    }
}
