/*
 * Static readers of build properties, the default locale and the time zone, plus a lookup of
 * feature switches in the cloud config stored by Preferences.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/** System and build facts, and the per-feature switches that the cloud config turns off. */
public final class AndroidVersionUtils {
    private AndroidVersionUtils() {
    }

    // true when the stored cloud config switches the feature named by key off
    public static boolean isSwitchedOff(String key) {
        // A parse failure or a missing key counts as not switched off. For example, the config
        // {"oaid":true} gives true for "oaid" and false for any other key.
        try {
            String config = Preferences.getCloudConfig();
            // An empty stored config returns false before any JSON parsing.
            return !TextUtils.isEmpty(config) && new JSONObject(config).optBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static boolean isDevelopmentBuild() {
        // Any build type other than "user", such as userdebug or eng, counts as a development
        // build.
        return !"user".equals(Build.TYPE);
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }

    public static boolean hasRegionOverride() {
        return false;
    }

    public static boolean isInternationalRegion() {
        // Any region other than CN, including an empty country code, counts as international. The
        // comparison ignores case.
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isAndroidQ() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
