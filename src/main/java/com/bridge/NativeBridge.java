/*
 * release reaches the native nativeRelease only when AppConfig reports enabled; otherwise the call
 * does nothing.
 */
package com.bridge;

import framework.app.core.core.common.AppConfig;

/** Releases the native SDK; the native library is not part of the project, so nothing is called without it. */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static void release() {
        if (AppConfig.getInstance().isEnabled()) {
            nativeRelease();
        }
    }

    private static native void nativeRelease();
}
