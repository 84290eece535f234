package com.xiaomi.ad.common.device;

import android.content.Context;

/** Supplies a device id. */
public abstract class a {
    public abstract String a(Context context);
}
