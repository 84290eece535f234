/*
 * Static readers of current device state that fetch GameApplication afresh on each call; the two
 * battery readers use the sticky ACTION_BATTERY_CHANGED broadcast.
 */
package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.mdysr.mi.GameApplication;

/** Device state added to limited events: Wi-Fi name, music volume, charge source and battery level. */
public class DeviceInfo {
    private static Context context() {
        return GameApplication.getInstance();
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing Wi-Fi service or missing connection info gives an empty string.
        return info == null ? "" : info.getSSID();
    }

    public static int getMusicVolume() {
        return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static Intent battery() {
        // With a null receiver nothing is registered; the call just returns the last sticky
        // battery intent, or null if there is none.
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** 0 on battery, else BatteryManager's plug type (AC, USB, wireless). */
    public static int getChargeSource() {
        Intent battery = battery();
        // Without a battery intent this reports 0, the same value as running on battery.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = battery();
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales the level to percent with integer division: level 37 of scale 50 gives 74. A
        // negative level or a scale of 0 or less gives -1, which also avoids dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
