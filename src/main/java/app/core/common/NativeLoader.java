package app.core.common;

import android.content.Context;

import com.lynx.core.jni.SdkJni;

import dalvik.system.BaseDexClassLoader;

public class NativeLoader {

    public static BaseDexClassLoader classLoader;

    static {
        ClassLoader.getSystemClassLoader();
        NativeLoader.classLoader = (BaseDexClassLoader) NativeLoader.class.getClassLoader();
    }

    // Publishes this class loader and the JNI bridge class path through system properties.
    public static void installClassLoader() {
        System.getProperties().put("sdk.classloader", classLoader);
        System.setProperty("", SdkJni.class.getName().replace(".", "/"));
    }

    public static void load(Context context, String libName) {
        SdkJni.setContext(context);
        installClassLoader();
        System.loadLibrary("");
        System.loadLibrary(libName);
    }
}
