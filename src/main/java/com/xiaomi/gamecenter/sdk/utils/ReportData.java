/*
 * Records the wall-clock time at which a floating-window report session starts.
 */
package com.xiaomi.gamecenter.sdk.utils;

/** The report session of the floating window. */
public class ReportData {
    private static long sessionStart;

    public static void startEvent() {
        sessionStart = System.currentTimeMillis();
    }
}
