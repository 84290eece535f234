// Stand-in for the Umeng SDK's device reader (DeviceConfig): answers from the platform's own ids, logs each call under the tag "Umeng".
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        Log.i("Umeng", "DeviceConfig.getDeviceIdForGeneral");
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        Log.i("Umeng", "DeviceConfig.getMac");
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
    }
}
