package com.tracking;

import android.util.Log;

/** Reports an analytics event. */
public class Tracker {
    public static void report(String event) {
        Log.i("Tracker", "event " + event);
    }
}
