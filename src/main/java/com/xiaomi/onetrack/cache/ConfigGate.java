/*
 * Static checks consulted around uploading. canUpload needs both upload credentials non-empty and
 * the switch for this tag not off. isConnected defers to network availability, and getInterval
 * picks a delay from remote sample intervals. A shared paused flag is read and written through
 * synchronized accessors, so callers on different threads see one consistent value.
 */
package com.xiaomi.onetrack.cache;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.Logger;

import protection.runtime.strings.codec.decoders.StringDecoder2;

public class ConfigGate {
    private static String tag = StringDecoder2.decode(new byte[]{}, 109);
    private static volatile boolean paused = false;
    private static volatile boolean enabled = true;

    public static boolean canUpload() {
        boolean result = false;
        try {
            String[] credentials = ConfigManager.getInstance().getUploadCredentials();
            // Expects at least two credential entries; a null or shorter array throws, which the
            // catch below turns into false.
            boolean hasCredentials = !TextUtils.isEmpty(credentials[0]) && !TextUtils.isEmpty(credentials[1]);
            boolean isBlocked = AndroidVersionUtils.isSwitchedOff(tag);
            if (hasCredentials && !isBlocked) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Logger.debug(tag, StringDecoder2.decode(new byte[]{}, 16), e);
            return false;
        }
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static int getInterval(int index) {
        // Immediate-upload mode short-circuits to zero regardless of remote config, and no remote
        // lookup happens.
        if (Logger.immediateUpload) {
            Logger.debug(tag, StringDecoder2.decode(new byte[]{}, 80));
            return 0;
        }
        // This default of 60000 survives any failure below, such as a missing list, an index out
        // of range or a null element. Index 0 reads list element 1.
        int interval = 60000;
        try {
            interval = RemoteConfigManager2.getSampleIntervals().get(index + 1);
        } catch (Exception e) {
        }
        Logger.debug(tag, StringDecoder2.decode(new byte[]{}, 199) + interval);
        return interval;
    }

    /**
     * Synchronized like isPaused, so a write here is seen by the next read through that getter.
     */
    public static synchronized void setPaused(boolean value) {
        paused = value;
    }
}
