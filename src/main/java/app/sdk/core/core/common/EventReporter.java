/*
 * Static forwarder that sends an event id to AnalyticsHub's singleton, with the game application
 * as the context.
 */
package app.sdk.core.core.common;

import com.i.lnb.AnalyticsHub;
import com.mdysr.mi.GameApplication;

/** Reports an analytics event of the agreement screen through the analytics hub. */
public class EventReporter {
    public static void log(String eventId) {
        AnalyticsHub.getInstance().event(GameApplication.getInstance(), eventId);
    }
}
