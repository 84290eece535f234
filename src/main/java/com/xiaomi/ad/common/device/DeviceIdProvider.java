/*
 * An IdProvider whose getId returns the id that the DeviceIdReader singleton read when it was
 * created. isSupported checks that two system properties are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemPropertyUtils;

import shell.base.common.text.codec.StringDecoder;

public class DeviceIdProvider extends IdProvider {
    public static final String a = null;
    public static final String b = null;

    @Override // com.xiaomi.ad.common.device.IdProvider
    public String getId(Context context) {
        return DeviceIdReader.getInstance(context).getId();
    }

    public static boolean isSupported() {
        // SystemPropertyUtils.get returns an empty string for an unset key, so a missing property
        // makes the result false.
        return !TextUtils.isEmpty(SystemPropertyUtils.get(StringDecoder.decode(new byte[0], 213))) && !TextUtils.isEmpty(SystemPropertyUtils.get(StringDecoder.decode(new byte[0], 134)));
    }
}
