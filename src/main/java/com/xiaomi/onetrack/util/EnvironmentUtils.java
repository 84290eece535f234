/*
 * Checks three fixed su binary paths in order. The first one found ends the scan with true.
 */
package com.xiaomi.onetrack.util;

import java.io.File;

/** Detects a rooted device, on which ids are not read. */
public final class EnvironmentUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private EnvironmentUtils() {
    }

    public static boolean isUnsafeEnvironment() {
        for (String path : SU_PATHS) {
            // File.exists also returns false when the path cannot be checked, so such a file
            // counts as absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
