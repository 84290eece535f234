/*
 * Static device queries: the active network's kind as a string, application meta-data, the screen
 * size class, resource ids looked up by name, immersive window flags, and a rounded decimal
 * division. Each method stands alone and keeps no state. The lookups absorb failures and return an
 * empty string or 0 instead of throwing, while divide can throw.
 */
package app.asset.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.cache.text.codec.strings.StringDecoder;
import app.cache.text.codec.strings.StringDecoder2;

public final class DeviceUtils {
    public static String getNetworkType(Context context) {
        if (context != null) {
            // A null context, no active network, or a network that is neither connected nor
            // connecting all end in the empty string at the bottom.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 28))).getActiveNetworkInfo();
            if (!(networkInfo == null || !networkInfo.isConnectedOrConnecting())) {
                // The type name is lower-cased before the comparison, so its letter case never
                // affects the match.
                if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder.decode(new byte[]{}, 245))) {
                    return StringDecoder2.decode(new byte[]{}, 51);
                }
                // Returned for mobile subtypes not listed below
                String defaultType = StringDecoder2.decode(new byte[]{}, 19);
                // Any subtype without a case, including the subtype of a non-mobile network,
                // returns defaultType.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return StringDecoder2.decode(new byte[]{}, 5);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder2.decode(new byte[]{}, 176);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder2.decode(new byte[]{}, 71);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return StringDecoder2.decode(new byte[]{}, 163);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder2.decode(new byte[]{}, 76);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return StringDecoder2.decode(new byte[]{}, 241);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder.decode(new byte[]{}, 164);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return StringDecoder2.decode(new byte[]{}, 208);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder2.decode(new byte[]{}, 230);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return StringDecoder.decode(new byte[]{}, 19);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder.decode(new byte[]{}, 134);
                    default:
                        return defaultType;
                }
            }
        }
        return "";
    }

    public static String getMetaDataString(Context context, String key) {
        String value = "";
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            // bundle is null when the app declares no meta-data; the resulting
            // NullPointerException is caught and "" is returned. Concatenating onto "" turns any
            // value into text, so an integer 5 comes back as "5".
            if (bundle.get(key) != null) {
                value = value + bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits: LARGE and XLARGE pass, while SMALL, NORMAL and
        // UNDEFINED fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // getIdentifier returns 0 for an unknown name, the same 0 returned for a null
                // context or a missing package.
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getLauncherIconId(Context context) {
        if (context != null) {
            return getResourceId(context, StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 91));
        }
        return 0;
    }

    public static void hideSystemUi(Activity activity) {
        // Below KitKat the call does nothing; on newer versions the activity must be non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen with hidden navigation bar
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static double divide(double dividend, double divisor, int scale) {
        // Going through Double.toString uses the printed decimal rather than the binary value.
        // With HALF_UP, divide(2.675, 1, 2) gives 2.68, where the exact binary value 2.67499...
        // would give 2.67. A zero divisor throws ArithmeticException, and NaN or infinity throws
        // NumberFormatException.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
