package com.alrivo;

/** Entry points implemented in native code. */
public final class NativeBridge {
    private NativeBridge() {}

    public static native void QYYrzGQMtFkvbnAXTUCQ();

    public static native void 襵襵聰欚聰(int op, int milliseconds, int stage, String message);
}
