/*
 * report writes the event name and ad id to the info log. getTimeoutValue reads the public values
 * map, so whatever entries were put there earlier decide its result.
 */
package ads.sdk.core.control;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Tracking of ads that have no listener, and per-ad settings. */
public class AdTracker {
    public enum Event { SHOWN, LOAD_FAILED }

    public final HashMap<String, Integer> values = new HashMap<>();

    public static void report(String adId, Event event, Context context) {
        Log.i("AdTracker", event + " " + adId);
    }

    /** A setting in ms, or -1 when it is not set. */
    public int getTimeoutValue(String key) {
        Integer value = values.get(key);
        return value == null ? -1 : value;
    }
}
