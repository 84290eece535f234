package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import shell.base.common.text.codec.StringDecoder;

public class c extends a {
    public static final String a = null;
    public static final String b = null;

    @Override // com.xiaomi.ad.common.device.a
    public String a(Context context) {
        return d.b(context).a();
    }

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[0], 213))) && !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[0], 134)));
    }
}
