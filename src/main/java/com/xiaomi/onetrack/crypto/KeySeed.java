/*
 * Builds the seed by joining the package name and the device's Android ID. An absent Android ID
 * leaves only the package name.
 */
package com.xiaomi.onetrack.crypto;

import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.DeviceUtil;

/** Seed of the key that encrypts stored events: fixed for one app on one device. */
public final class KeySeed {
    private KeySeed() {
    }

    public static String get() {
        return AppContext.getPackageName() + DeviceUtil.getDeviceId();
    }
}
