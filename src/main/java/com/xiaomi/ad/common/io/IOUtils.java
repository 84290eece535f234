/*
 * Stream and byte helpers. readToByteArray drains a stream into memory in 8192-byte chunks and
 * always closes it. toHex turns each byte into lowercase hex padded to at least two characters,
 * and closeQuietly closes any Closeable while ignoring null and errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import shell.base.common.text.codec.StringDecoder;

public final class IOUtils {
    public static byte[] readToByteArray(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                // A read of 0 or -1 ends the loop and returns what was gathered; an exception
                // returns null instead.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed in finally on both the success and failure paths, so the caller no longer
            // owns the stream after the call.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte value : data) {
            // Masking with 255 treats the byte as unsigned, so -1 becomes ff rather than ffffffff.
            String hexString = Integer.toHexString(value & 255);
            while (hexString.length() < 2) {
                // Bytes below 16 give a single hex digit, which gets the prefix here; for example,
                // 10 first yields "a".
                hexString = StringDecoder.decode(new byte[]{46}, 30) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception unused) {
            }
        }
    }
}
