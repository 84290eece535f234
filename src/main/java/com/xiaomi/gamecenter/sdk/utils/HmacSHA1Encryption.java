/*
 * toHex writes two lowercase hex digits per byte; for example, byte -1 gives ff and byte 10 gives
 * 0a.
 */
package com.xiaomi.gamecenter.sdk.utils;

public class HmacSHA1Encryption {
    public static StringBuilder toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb;
    }
}
