/*
 * Sends one named event to the analytics hub with the application as context, which requires
 * GameApplication.onCreate to have run.
 */
package com.tracking;

import com.i.lnb.AnalyticsHub;
import com.mdysr.mi.GameApplication;

/** Reports an analytics event through the analytics hub. */
public class Tracker {
    public static void report(String event) {
        AnalyticsHub.getInstance().event(GameApplication.getInstance(), event);
    }
}
