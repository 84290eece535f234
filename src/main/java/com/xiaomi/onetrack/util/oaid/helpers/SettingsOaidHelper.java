/*
 * Reads the OAID from the system's global settings under the key "oaid", turning a missing value
 * or any failure into an empty string.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

/** Reads the OAID that the system keeps in its global settings. */
public class SettingsOaidHelper {
    public String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
