/*
 * Formats epoch milliseconds as a yyyy-MM-dd day in the device's default time zone. A new
 * formatter is made per call because SimpleDateFormat is not thread-safe.
 */
package com.xiaomi.onetrack.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time as a calendar day. */
public final class DateUtil {
    private DateUtil() {
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
