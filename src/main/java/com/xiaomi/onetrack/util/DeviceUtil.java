/*
 * Reads device facts from platform settings, build fields and the screen configuration. The
 * getters that take no context use AppContext's application instance.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.onetrack.receiver.AppContext;

/** Device facts sent with events and config requests. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId() {
        return getDeviceId(AppContext.getContext());
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null, so a missing id becomes empty text. KeySeed relies on this to
        // join strings without producing "null".
        return id == null ? "" : id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    // no advertising-id service on this device
    public static String getAdvertisingId(Context context) {
        return "";
    }

    public static String getDeviceType() {
        Configuration configuration = AppContext.getContext().getResources().getConfiguration();
        // 600dp smallest width is the platform's usual tablet threshold. A 360dp screen reports
        // "phone"; 600dp and above report "tablet".
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }
}
