package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public class NetworkUtils {
    private static final int TYPE_GSM = 16;
    private static final int TYPE_IWLAN = 18;
    private static final int TYPE_LTE_CA = 19;
    private static final int TYPE_NR = 20;
    private static final int TYPE_TD_SCDMA = 17;
    private static final String UNSET_VALUE = null;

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
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 117))).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() == 0) {
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (networkInfo.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 124),
                    u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 221), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
