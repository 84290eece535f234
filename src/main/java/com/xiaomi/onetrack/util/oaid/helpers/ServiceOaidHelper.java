package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/**
 * The phone vendors' device-id services (reached through the binder proxies in util/oaid/aidl) are not on
 * this device and the project names none of them, so this lookup finds no OAID.
 */
public class ServiceOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
