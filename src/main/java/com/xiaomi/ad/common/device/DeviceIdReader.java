/*
 * Reads one id string once per process and keeps it. The constructor loads a class by name,
 * creates an instance and looks up a method that takes a Context. readId then takes the value from
 * a private preferences cache, or on a miss calls that method and caches the result. getInstance
 * builds the single instance with double-checked locking on a volatile field, so the first
 * caller's context decides the id.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PreferenceStore;

import java.lang.reflect.Method;

import shell.base.common.text.codec.StringDecoder;
import shell.base.common.text.codec.TextDecoder;

public class DeviceIdReader {
    public static final String f = null;
    public static volatile DeviceIdReader instance;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public PreferenceStore cache;
    public Class<?> providerClass;
    public Object provider;
    public Method idMethod;
    public String id;

    public DeviceIdReader(Context context) {
        String className = StringDecoder.decode(new byte[0], 187);
        // A failure to load or instantiate the class is swallowed and leaves providerClass or
        // provider null, which leads fetchId to its fallback value.
        try {
            this.providerClass = Class.forName(className);
            this.provider = this.providerClass.newInstance();
        } catch (Exception unused) {
        }
        // findMethod catches every exception, including the NullPointerException from a null
        // class, so a missing class or method gives a null idMethod rather than an error.
        this.idMethod = findMethod(this.providerClass, StringDecoder.decode(new byte[0], 216), Context.class);
        this.id = readId(context);
    }

    public static DeviceIdReader getInstance(Context context) {
        // Only the first context passed matters; later calls return the same object whatever
        // context they give.
        if (instance == null) {
            synchronized (DeviceIdReader.class) {
                if (instance == null) {
                    instance = new DeviceIdReader(context);
                }
            }
        }
        return instance;
    }

    private Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Exception unused) {
            return null;
        }
    }

    private PreferenceStore getCache(Context context) {
        // Created once from the application context and reused for both the read and the write in
        // readId.
        if (this.cache == null) {
            this.cache = new PreferenceStore(context.getApplicationContext(), TextDecoder.decode(new byte[0], 63));
        }
        return this.cache;
    }

    // Reads the cached value, or fetches it via reflection and caches it.
    private String readId(Context context) {
        // With a null context nothing is read or cached, and the id stays null.
        if (context == null) {
            return null;
        }
        String value = getCache(context).getString(StringDecoder.decode(new byte[0], 59), null);
        // A fetched value is cached even when it is one of fetchId's fallbacks, so a failed lookup
        // is not retried while that preference remains.
        if (value == null) {
            value = fetchId(context, this.idMethod);
            getCache(context).putString(StringDecoder.decode(new byte[0], 59), value);
        }
        // A value equal to this decoded string is reported as null instead of being returned.
        if (TextUtils.equals(value, TextDecoder.decode(new byte[0], 37))) {
            return null;
        }
        return value;
    }

    private String fetchId(Context context, Method method) {
        // Without a provider or a method the reflective call is skipped and a decoded fallback
        // string is returned.
        if (this.provider == null || method == null) {
            return StringDecoder.decode(new byte[0], 68);
        }
        try {
            Object result = method.invoke(this.provider, context);
            // A result that is not a String, or an exception, falls through to the second fallback
            // below.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[0], 173), StringDecoder.decode(new byte[0], 4), e);
        }
        return TextDecoder.decode(new byte[0], 10);
    }

    public String getId() {
        return this.id;
    }
}
