/*
 * Hashing helpers that turn strings or byte arrays into digests and hex text. String inputs are
 * first encoded by getBytesSafe, then passed to one of three MessageDigest algorithms obtained
 * through getPrimaryDigest, getSecondaryDigest and getTertiaryDigest. toHexString then renders the
 * digest bytes, in lowercase for every public hex method here. digestBytesToHex takes its own path
 * through BigInteger and String.format and returns an empty string on null input or failure.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecoder2;

public class Digest {

    private static final String ENCODING_NAME = StringDecoder2.decode(new byte[]{}, 191);

    private static final char[] HEX_DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] HEX_DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Creates a new MessageDigest on each call, so no instance is shared between threads; an
     * unknown algorithm becomes an unchecked RuntimeException carrying only the original message.
     */
    public static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] hashStringBytes(String value) {
        return digestWithPrimary(getBytesSafe(value, StringDecoder.decode(new byte[]{}, 227)));
    }

    public static String hashStringHex(String value) {
        return toHexString(hashStringBytes(value), true);
    }

    public static String hashStringHexSecondary(String value) {
        return toHexString(digestStringBytesSecondary(value), true);
    }

    public static String hashStringHexTertiary(String value) {
        return toHexString(digestStringBytesAlt(value), true);
    }

    public static byte[] digestStringBytesAlt(String value) {
        return digestWithTertiary(getBytesSafe(value, StringDecoder.decode(new byte[]{}, 79)));
    }

    public static byte[] digestStringBytesSecondary(String value) {
        return getSecondaryDigest().digest(getBytesSafe(value, StringDecoder2.decode(new byte[]{}, 54)));
    }

    public static String hashStringOrEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Encodes with the platform default charset rather than a named encoding, unlike the other
        // string methods here.
        return digestBytesToHex(value.getBytes());
    }

    public static String hashBytesHex(byte[] data) {
        return toHexString(digestWithPrimary(data), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigestInstance(StringDecoder.decode(new byte[]{}, 68));
    }

    public static String hashBytesHexAlt(byte[] data) {
        return toHexString(digestWithTertiary(data), true);
    }

    public static String digestBytesToHex(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 142));
                md.update(data);
                // Signum 1 makes the digest read as a non-negative number, so a first byte with
                // its top bit set doesn't produce a minus sign.
                BigInteger bigInt = new BigInteger(1, md.digest());
                result = String.format(StringDecoder2.decode(new byte[]{}, 226), bigInt);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 170) + e);
            }
        }
        // With null input or any caught exception the initial empty result is kept and "" is
        // returned.
        return result.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigestInstance(StringDecoder2.decode(new byte[]{}, 241));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigestInstance(StringDecoder2.decode(new byte[]{}, 12));
    }

    public static byte[] digestWithTertiary(byte[] data) {
        return getTertiaryDigest().digest(data);
    }

    public static byte[] digestWithPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int len = data.length;
        // Each byte yields two hex characters, so the output is twice the input length.
        char[] out = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The masks are needed because a byte sign-extends when widened to int: for -85 (0xAB)
            // the high nibble is (0xF0 & -85) >>> 4 = 10, giving 'a', and the low nibble is 0x0F &
            // -85 = 11, giving 'b'; without the mask a negative byte would index out of range.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Returns null both for null input and for an encoding the platform doesn't support, so
     * callers can't tell the two cases apart.
     */
    private static byte[] getBytesSafe(String value, String enc) {
        if (value == null) {
            return null;
        } else {
            try {
                return value.getBytes(enc);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

}
