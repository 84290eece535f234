package com.bridge;

/** Entry into the native SDK library, which is not part of the project. */
public class NativeBridge {
    public static native void release();
}
