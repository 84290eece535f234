/*
 * Shared singleton that forwards to Preferences.getInstanceId. That method makes and saves a
 * random UUID on the first call and returns the saved one afterwards.
 */
package com.xiaomi.onetrack.util;

/** The id of this installation, made once and kept in the preferences. */
public final class InstanceIdManager {
    private static final InstanceIdManager INSTANCE = new InstanceIdManager();

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }

    public String getInstanceId() {
        return Preferences.getInstanceId();
    }
}
