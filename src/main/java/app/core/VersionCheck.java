/*
 * Detects whether the installed app version differs from the one last recorded in preferences:
 * getVersionCode reads and caches the version code and name from the package manager, needsUpdate
 * compares them with the stored pair, and save stores the current pair. Both methods call
 * getVersionCode first because that call is what fills the static versionName they use.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import sdk.core.base.main.util.PreferenceUtil;
import sdk.security.strings.codec.text.StringDecoder;
import sdk.security.strings.codec.text.TextDecoder;

public class VersionCheck {
    public static String versionName = "";
    public static long versionCode = -1;

    public static boolean needsUpdate(Context context) {
        // Defaults to true, so a missing stored code or name, as on first run, counts as needing
        // an update.
        boolean needsUpdate = true;
        if (PreferenceUtil.contains(StringDecoder.decode(new byte[]{}, 169), "")
                && PreferenceUtil.contains(TextDecoder.decode(new byte[]{}, 82), "")) {
            long currentVersionCode = getVersionCode(context);
            long savedVersionCode = PreferenceUtil.getLong(TextDecoder.decode(new byte[]{}, 82), "", -1);
            String savedVersionName = PreferenceUtil.getString(
                    StringDecoder.decode(new byte[]{}, 169), "", "");
            if (currentVersionCode == savedVersionCode && versionName.equals(savedVersionName)) {
                needsUpdate = false;
            }
        }
        return needsUpdate;
    }

    public static void save(Context context) {
        long currentVersionCode = getVersionCode(context);
        PreferenceUtil.putLong(TextDecoder.decode(new byte[]{}, 82), "", currentVersionCode);
        PreferenceUtil.putString(StringDecoder.decode(new byte[]{}, 169), "", versionName);
    }

    public static long getVersionCode(Context context) {
        // -1 means not yet read, so a failed lookup is retried on the next call; versionName keeps
        // its last value, empty at start.
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From Android P the long version code includes the major version bits; older
                // releases only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }
}
