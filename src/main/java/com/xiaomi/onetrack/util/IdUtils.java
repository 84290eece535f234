/*
 * Hands each OAID lookup to a fresh SettingsOaidHelper. Nothing is cached, so every call reads
 * again.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

/** OAID lookup on Android Q and later, where the system keeps it in its settings. */
public final class IdUtils {
    private IdUtils() {
    }

    public static String getOaid(Context context) {
        return new SettingsOaidHelper().getOaid(context);
    }
}
