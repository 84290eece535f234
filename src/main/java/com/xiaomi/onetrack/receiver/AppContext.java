/*
 * Static holder of the tracking configuration, plus helpers that read app facts from the
 * application instance. init keeps only the configuration. getContext returns GameApplication's
 * instance rather than a context passed in, so every helper here needs that application to exist.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;
import android.os.Build;

import com.mdysr.mi.GameApplication;
import com.xiaomi.onetrack.Configuration;

/** The application and its facts, as the tracking module reads them. */
public final class AppContext {
    /**
     * volatile, so a configuration set by init on one thread is seen by the tracking threads
     * without locking. It stays null until init runs.
     */
    private static volatile Configuration configuration;

    private AppContext() {
    }

    public static void init(Context context, Configuration config) {
        configuration = config;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static Context getContext() {
        return GameApplication.getInstance();
    }

    public static String getAppId() {
        // Before init, both getAppId and getChannel return empty text instead of throwing.
        return configuration != null ? configuration.getAppId() : "";
    }

    public static String getChannel() {
        return configuration != null ? configuration.getChannel() : "";
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getVersionName() {
        try {
            // Any lookup failure gives an empty version, so for package p, getAppInfo then returns
            // "p:".
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppInfo() {
        return getPackageName() + ":" + getVersionName();
    }

    public static String getClientInfo() {
        // Example: release 13, package p and version 1.2 give "Android/13 p/1.2".
        return "Android/" + Build.VERSION.RELEASE + " " + getPackageName() + "/" + getVersionName();
    }
}
