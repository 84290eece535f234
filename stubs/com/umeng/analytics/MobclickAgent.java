// Stand-in for the Umeng analytics service (MobclickAgent): sends nothing, logs each call it gets under the tag "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Keeps no state, so onProfileSignIn ties no account to later events, unlike Umeng, which attaches
 * the signed-in account to the events that follow.
 */
public class MobclickAgent {
    private static void log(String call) {
        Log.i("Umeng", "MobclickAgent." + call);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        log("setFirstLaunchEvent " + events);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        log("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log("onEventObject " + eventId + " " + map);
    }

    public static void onProfileSignIn(String uid) {
        log("onProfileSignIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        log("onProfileSignIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        log("onProfileSignOff");
    }

    public static void onPageStart(String page) {
        log("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd " + page);
    }
}
