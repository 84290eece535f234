package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in a named preferences file. */
public class i {
    private final SharedPreferences a;

    public i(Context context, String name) {
        a = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defValue) {
        return a.getString(key, defValue);
    }

    public void b(String key, String value) {
        a.edit().putString(key, value).apply();
    }
}
