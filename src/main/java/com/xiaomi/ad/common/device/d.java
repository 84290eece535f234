package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import shell.base.common.text.codec.StringDecoder;
import shell.base.common.text.codec.TextDecoder;

public class d {
    public static final String f = null;
    public static volatile d g;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public i d;
    public Class<?> b;
    public Object a;
    public Method c;
    public String e;

    public d(Context context) {
        String className = StringDecoder.decode(new byte[0], 187);
        try {
            this.b = Class.forName(className);
            this.a = this.b.newInstance();
        } catch (Exception unused) {
        }
        this.c = a(this.b, StringDecoder.decode(new byte[0], 216), Context.class);
        this.e = a(context);
    }

    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private Method a(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            return cls.getMethod(str, clsArr);
        } catch (Exception unused) {
            return null;
        }
    }

    private i c(Context context) {
        if (this.d == null) {
            this.d = new i(context.getApplicationContext(), TextDecoder.decode(new byte[0], 63));
        }
        return this.d;
    }

    // Reads the cached value, or fetches it via reflection and caches it.
    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String value = c(context).a(StringDecoder.decode(new byte[0], 59), (String) null);
        if (value == null) {
            value = a(context, this.c);
            c(context).b(StringDecoder.decode(new byte[0], 59), value);
        }
        if (TextUtils.equals(value, TextDecoder.decode(new byte[0], 37))) {
            return null;
        }
        return value;
    }

    private String a(Context context, Method method) {
        if (this.a == null || method == null) {
            return StringDecoder.decode(new byte[0], 68);
        }
        try {
            Object invoke = method.invoke(this.a, context);
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[0], 173), StringDecoder.decode(new byte[0], 4), e);
        }
        return TextDecoder.decode(new byte[0], 10);
    }

    public String a() {
        return this.e;
    }
}
