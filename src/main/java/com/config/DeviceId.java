/*
 * Reads Settings.Secure.ANDROID_ID through GameApplication's content resolver on every call;
 * nothing is cached.
 */
package com.config;

import android.provider.Settings;

import com.mdysr.mi.GameApplication;

/** The device's unique id (Android id). */
public class DeviceId {
    public static String getUniqueId() {
        return Settings.Secure.getString(GameApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
