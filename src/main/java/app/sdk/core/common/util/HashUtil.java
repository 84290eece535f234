/*
 * Hashes text as UTF-8 with MD5 and renders the digest as lowercase hex, with a shorter fallback.
 */
package app.sdk.core.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /** The MD5 of the text in hex, a safe file name for it. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each of the 16 digest bytes becomes two digits, giving 32 characters; a negative
                // byte such as -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the result is the hex of String.hashCode, at most 8 characters.
            return Integer.toHexString(text.hashCode());
        }
    }
}
