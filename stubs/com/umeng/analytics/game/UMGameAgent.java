// Stand-in for the Umeng game analytics service (UMGameAgent): sends nothing, logs each call it gets under the tag "Umeng".
package com.umeng.analytics.game;

import android.util.Log;

/**
 * Keeps no state: startLevel and finishLevel are not paired and setPlayerLevel is not kept, unlike
 * Umeng, which times each level between them.
 */
public class UMGameAgent {
    private static void log(String call) {
        Log.i("Umeng", "UMGameAgent." + call);
    }

    public static void bonus(double coin, int source) {
        log("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        log("bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        log("buy " + item + " " + amount + " " + price);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void pay(double cash, double coin, int source) {
        log("pay " + cash + " " + coin + " " + source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        log("pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel " + level);
    }

    public static void use(String item, int amount, double price) {
        log("use " + item + " " + amount + " " + price);
    }
}
