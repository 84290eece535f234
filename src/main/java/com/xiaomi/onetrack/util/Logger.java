/*
 * Thin static wrappers over android.util.Log. Each one writes its message whatever the public
 * flags say; those flags are plain mutable statics that other code reads.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** Log helper of the tracking module. */
public final class Logger {
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    // uploads go out without waiting for the per-priority interval
    public static boolean immediateUpload = false;

    private Logger() {
    }

    public static String buildTag(String tag) {
        // Prefixes a tag: buildTag("Upload") gives "OneTrack-Upload". The log methods use a tag
        // exactly as passed.
        return "OneTrack-" + tag;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
