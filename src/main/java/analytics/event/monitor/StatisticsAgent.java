/*
 * Eager singleton that forwards every call to AnalyticsHub.getInstance(). The two event overloads
 * add GameApplication.getInstance() as the context, so callers need no Context of their own. The
 * pay overloads pass their arguments through unchanged.
 */
package analytics.event.monitor;

import com.i.lnb.AnalyticsHub;
import com.mdysr.mi.GameApplication;

import java.util.HashMap;

/** Statistics calls without a Context: hands them to the analytics hub with the application. */
public class StatisticsAgent {
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public void event(String event, String label) {
        AnalyticsHub.getInstance().event(GameApplication.getInstance(), event, label);
    }

    public void event(String event, HashMap<String, String> map) {
        AnalyticsHub.getInstance().event(GameApplication.getInstance(), event, map);
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        AnalyticsHub.getInstance().pay(cash, item, amount, price, source);
    }

    public void pay(double cash, double coin, int source) {
        AnalyticsHub.getInstance().pay(cash, coin, source);
    }
}
