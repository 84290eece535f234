/*
 * Keeps one static Context for the native library to read; each call to setContext replaces the
 * previous one.
 */
package com.lynx.core.jni;

import android.content.Context;

/** Java side of the JNI bridge: holds the Context that the native library reads. */
public class SdkJni {
    private static Context context;

    public static void setContext(Context context) {
        SdkJni.context = context;
    }
}
