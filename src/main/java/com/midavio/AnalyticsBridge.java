/*
 * Static pass-throughs that forward game analytics calls (events, purchases, payments, bonuses,
 * item use, levels, pages and profile sign-in or sign-out) to the AnalyticsHub singleton. The
 * event methods add the application context taken from AppConfig, and the rest pass their
 * arguments through unchanged. No state is kept here; every method fetches the singleton on each
 * call. Paired calls such as startPage and endPage, or startLevel2 and finishLevel2, are forwarded
 * independently, with nothing here checking that they match.
 */
package com.midavio;

import com.i.lnb.AnalyticsHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import framework.app.core.core.common.AppConfig;

public final class AnalyticsBridge {
    public static void logEvent(String eventId, String label) {
        AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), eventId, label);
    }

    public static void recordPurchase(String productId, int quantity, double price) {
        AnalyticsHub.getInstance().buy(productId, quantity, price);
    }

    public static void logSimpleEvent(String eventName) {
        AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), eventName);
    }

    public static void reportLevelFailure(String levelId, String reason) {
        AnalyticsHub.getInstance().failLevel(levelId, reason);
    }

    /**
     * Only the map's keys are sent; the values are ignored. The list order follows HashMap
     * iteration, which is unspecified, and a null map throws a NullPointerException at keySet.
     */
    public static void setFirstLaunchEvents(HashMap<String, String> events) {
        Set<String> keys = events.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keys);
        AnalyticsHub.getInstance().setFirstLaunchEvent(AppConfig.getInstance().getContext(), list);
    }

    /**
     * Uses the five-argument pay overload; recordPaymentSimple below reaches a different
     * three-argument overload.
     */
    public static void recordPayment(double amount, String currency, int quantity, double unitPrice,
            int productType) {
        AnalyticsHub.getInstance().pay(amount, currency, quantity, unitPrice, productType);
    }

    /**
     * Arguments keep the order amount, price, quantity when passed to pay.
     */
    public static void recordPaymentSimple(double amount, double price, int quantity) {
        AnalyticsHub.getInstance().pay(amount, price, quantity);
    }

    public static void setPlayerLevel2(int level) {
        AnalyticsHub.getInstance().setPlayerLevel(level);
    }

    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), eventName, params);
    }

    /**
     * Four-argument bonus overload, with an identifier; recordBonusSimple uses the two-argument
     * form.
     */
    public static void recordBonus(String bonusId, int count, double value, int type) {
        AnalyticsHub.getInstance().bonus(bonusId, count, value, type);
    }

    public static void signInProfile(String profileId) {
        AnalyticsHub.getInstance().profileSignIn(profileId);
    }

    public static void recordItemUse(String itemId, int count, double value) {
        AnalyticsHub.getInstance().use(itemId, count, value);
    }

    public static void endPage(String pageName) {
        AnalyticsHub.getInstance().onPageEnd(pageName);
    }

    public static void signInProfileWithChannel(String profileId, String channel) {
        AnalyticsHub.getInstance().profileSignIn(profileId, channel);
    }

    /**
     * The int value travels alongside the params map to eventValue, rather than inside it.
     */
    public static void logEventValue(String eventName, HashMap<String, String> params, int value) {
        AnalyticsHub.getInstance()
                .eventValue(AppConfig.getInstance().getContext(), eventName, params, value);
    }

    public static void startLevel2(String levelId) {
        AnalyticsHub.getInstance().startLevel(levelId);
    }

    public static void signOutProfile() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public static void startPage(String pageName) {
        AnalyticsHub.getInstance().onPageStart(pageName);
    }

    public static void finishLevel2(String levelId, String result) {
        AnalyticsHub.getInstance().finishLevel(levelId, result);
    }

    /**
     * Note the order is value then count, unlike recordBonus, which takes count before value.
     */
    public static void recordBonusSimple(double value, int count) {
        AnalyticsHub.getInstance().bonus(value, count);
    }
}
