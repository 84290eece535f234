/*
 * Computes MD5 digests of byte arrays, either as raw bytes or as hex text. hexDigest reuses
 * HmacSHA1Encryption's hex conversion on the 16-byte digest.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide. A missing provider is
            // therefore treated as a broken runtime, not as a recoverable error.
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(byte[] data) {
        return HmacSHA1Encryption.toHex(digest(data)).toString();
    }
}
