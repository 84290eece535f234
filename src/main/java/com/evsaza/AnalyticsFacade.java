/*
 * Static entry points that forward event and payment statistics to the shared StatisticsAgent
 * instance. Each call fetches the instance anew and passes its arguments on unchanged.
 */
package com.evsaza;

import java.util.HashMap;

import analytics.event.monitor.StatisticsAgent;

public final class AnalyticsFacade {

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private AnalyticsFacade(){};

    public static native void EkGKmT();

    /**事件统计*/
    public static void event3(String event, String label) {
        StatisticsAgent.getInstance().event(event, label);
    }

    /**支付统计*/
    public static void pay3(double cash, String item, int amount, double price, int source) {
        StatisticsAgent.getInstance().pay(cash, item, amount, price, source);
    }

    /**支付统计*/
    public static void pay2(double cash, double coin, int source) {
        StatisticsAgent.getInstance().pay(cash, coin, source);
    }

    /**事件统计*/
    public static void event2(String event, HashMap<String, String> map) {
        StatisticsAgent.getInstance().event(event, map);
    }

}
