/*
 * Encrypts and decrypts byte arrays and strings with a symmetric secret-key cipher, and derives a
 * hash from a reordered string. One static key generator, set up once in the static block,
 * produces random keys. The string helpers turn text or hex/Base64 input into bytes and then call
 * the byte-level encrypt or decrypt. The byte-level methods build a fresh Cipher on every call,
 * log any failure and return null. sortedDigest sorts the characters of the input plus
 * KeyStoreCipher.suffix and hashes the result.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import protector.runtime.strings.codec.internal.StringDecoder;
import protector.runtime.strings.codec.internal.StringDecoder2;

public class AesCrypto {
    private static KeyGenerator keyGenerator;
    private static final String salt;
    private static final String ivSeed;
    private static final String keyAlgorithm;

    static {
        // If the key generator cannot be created, the exception is only logged and keyGenerator
        // stays null; the three constants below are still assigned because they sit outside the
        // try.
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.timer(new byte[]{}, 228));
            // Initialising with 128 fixes the generated key length at 128 bits, so each key from
            // generateAesKey is 16 bytes.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.debug(Logger.buildTag(StringDecoder.decode(new byte[]{}, 68)), StringDecoder.decode(new byte[]{}, 244), e);
        }
        salt = StringDecoder.decode(new byte[]{}, 147);
        ivSeed = StringDecoder2.timer(new byte[]{}, 214);
        keyAlgorithm = StringDecoder2.timer(new byte[]{}, 198);
    }

    public static byte[] generateAesKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * A new Cipher is built on each call, so no cipher state is shared between calls; any failure,
     * such as a wrong key length or bad padding, is logged together with the data and key lengths
     * and becomes null.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 106));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 88));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 166), StringDecoder2.timer(new byte[]{}, 232), e);
            Logger.debug(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.timer(new byte[]{}, 223) + data.length + StringDecoder.decode(new byte[]{}, 152) + key.length);
            return null;
        }
    }

    /**
     * Mirrors decrypt in encrypt mode: a fresh Cipher per call, and null on any exception.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 35));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 33));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.debug(Logger.buildTag(StringDecoder.decode(new byte[]{}, 75)), StringDecoder2.timer(new byte[]{}, 157), e);
            return null;
        }
    }

    // Parses a hexadecimal string, two characters per byte.
    private static byte[] hexToBytes(String hex) {
        // Null or empty input yields null; an odd-length string loses its last character, so "abc"
        // gives one byte.
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] result = new byte[(hex.length() / 2)];
        for (int index = 0; index < hex.length() / 2; index++) {
            int high = index * 2;
            int low = high + 1;
            // Each pair is high digit times 16 plus low digit: "a1" gives 10*16+1 = 161, stored as
            // byte -95; a non-hex character throws NumberFormatException, and no try catches it
            // here.
            result[index] = (byte) ((Integer.parseInt(hex.substring(high, low), 16) * 16) + Integer.parseInt(hex.substring(low, high + 2), 16));
        }
        return result;
    }

    /**
     * The key string is turned into its raw bytes through toBytes, not parsed as hex; a null key
     * makes SecretKeySpec throw, which is caught, logged and returned as null.
     */
    private static byte[] decryptWithHexKey(byte[] data, String key) {
        try {
            byte[] bytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder2.timer(new byte[]{}, 177));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 218));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.debug(Logger.buildTag(StringDecoder.decode(new byte[]{}, 192)), StringDecoder.decode(new byte[]{}, 67), e);
            return null;
        }
    }

    /**
     * Uses the default charset for both strings; a null text or key throws NullPointerException
     * here, before encrypt's try block.
     */
    private static byte[] encryptString(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static String decryptHex(String hex, String key) {
        byte[] plain = decryptWithHexKey(hexToBytes(hex), key);
        return plain == null ? null : new String(plain);
    }

    /**
     * Decodes with URL_SAFE | NO_WRAP, the same flags encryptToBase64 writes, so its output
     * round-trips; malformed Base64 throws IllegalArgumentException before decryption starts.
     */
    public static String decryptBase64(String encoded, String key) {
        byte[] plain = decryptWithHexKey(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return plain == null ? null : new String(plain);
    }

    public static String encryptToHex(String text, String key) {
        return IoUtils.bytesToHex(encryptString(text, key));
    }

    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptString(text, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // Reorders the characters of the input plus the shared suffix, then hashes the result.
    public static String sortedDigest(String input) {
        // Stays empty if anything below throws.
        String result = "";
        try {
            // A null input is concatenated as the text "null" and does not throw.
            char[] charArray = (input + KeyStoreCipher.suffix).toCharArray();
            // Whenever the outer slot's character is smaller than the inner slot's, the two are
            // swapped, which leaves the characters in ascending order: c, a, b ends as a, b, c.
            // The last slot is left out of the inner range and is only placed on the final outer
            // pass.
            for (int outer = 0; outer < charArray.length; outer++) {
                for (int inner = 0; inner < charArray.length - 1; inner++) {
                    if (charArray[outer] < charArray[inner]) {
                        char swap = charArray[outer];
                        charArray[outer] = charArray[inner];
                        charArray[inner] = swap;
                    }
                }
            }
            result = Digest.hashStringOrEmpty(new String(charArray));
        } catch (Exception e) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 99), "" + StringDecoder2.timer(new byte[]{}, 210));
        }
        return result;
    }
}
