/*
 * Wraps the platform Base64 with NO_WRAP on both sides, so encoded text holds no line breaks and
 * decoding expects none.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

/** Base64 on one line (no wraps), as the file cache reads it back line by line. */
public final class Base642 {
    private Base642() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
