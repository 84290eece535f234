/*
 * Singleton that hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex characters,
 * two per byte.
 */
package app.core.core.provider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Turns a config name into its stored key: the lower-case hex MD5 of the name. */
public class Md5Encoder {
    private static final Md5Encoder INSTANCE = new Md5Encoder();

    public static Md5Encoder shared() {
        return INSTANCE;
    }

    public String encode(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If the platform lacks MD5, the name comes back unchanged, so callers get a string
            // key either way.
            return name;
        }
    }
}
