/*
 * Reports connectivity from the platform ConnectivityManager. isNetworkAvailable gives a yes/no
 * answer using the app-wide context held by AppContext, while getNetworkType takes a caller's
 * context and maps the active network's type and mobile subtype onto OneTrack.NetType. Neither
 * method keeps state, and both log a failure and return a fallback result (false or UNKNOWN)
 * instead of throwing.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public class NetworkUtils {
    /**
     * These raw subtype numbers are compared against NetworkInfo.getSubtype() next to the
     * TelephonyManager constants in getNetworkType. For example, a subtype of 20 yields MOBILE_5G.
     */
    private static final int TYPE_GSM = 16;
    private static final int TYPE_IWLAN = 18;
    private static final int TYPE_LTE_CA = 19;
    private static final int TYPE_NR = 20;
    private static final int TYPE_TD_SCDMA = 17;
    private static final String UNSET_VALUE = null;

    /**
     * Returns false when AppContext has no context, when there is no active network, or when the
     * lookup throws. A network that is still connecting counts as available here, unlike
     * getNetworkType, which needs a fully connected network.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 216))).getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.info(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 35),
                        u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 78));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            // A null context throws here and is caught below, so the caller gets UNKNOWN rather
            // than an exception.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 117))).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are grouped by generation: LTE (13) gives MOBILE_4G, and IWLAN is also
                // counted as 4G. An unlisted subtype such as NETWORK_TYPE_UNKNOWN (0) falls to the
                // default and gives UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TYPE_IWLAN:
                    case TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 124),
                    u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 221), e);
        }
        // Reached when the active network is not Wi-Fi, mobile or Ethernet, or after an exception
        // has been logged.
        return OneTrack.NetType.UNKNOWN;
    }
}
