/*
 * Reads the int stored under "value" in private preferences named after this class, giving 0 when
 * it is unset; it needs GameApplication.getInstance to be non-null.
 */
package com.runtime;

import android.content.Context;

import com.mdysr.mi.GameApplication;

/** An int setting stored on the device (1 = debug mode). */
public class StoredConfig {
    public static int getStoredInt() {
        return GameApplication.getInstance()
                .getSharedPreferences(StoredConfig.class.getName(), Context.MODE_PRIVATE)
                .getInt("value", 0);
    }
}
