/*
 * A static wrapper over android.os.SystemProperties that reads one property by its key.
 */
package com.xiaomi.ad.common.util;

import android.os.SystemProperties;

/** System properties. */
public class SystemPropertyUtils {
    /** The property's value, or "" when it is not set. */
    public static String get(String key) {
        return SystemProperties.get(key, "");
    }
}
