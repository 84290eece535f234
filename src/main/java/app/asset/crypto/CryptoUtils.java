/*
 * Encrypts and decrypts text with a key string and wraps both in Base64. deriveKey turns the key
 * into 16 bytes, which serve as both the secret key and the IV, so encrypt and decrypt must derive
 * them the same way. Cipher names are decoded through StringDecoder and StringDecoder2 on each
 * call. The byte methods catch every failure and return null, and the Base64 methods turn that
 * null into an empty string.
 */
package app.asset.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CryptoUtils {

    /**
     * Encodes both the key string in deriveKey and the plaintext in encrypt.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 221));

    static {
        StringDecoder2.decode(new byte[]{}, 187);
        StringDecoder2.decode(new byte[]{}, 28);
    }

    /**
     * Any failure (wrong key, bad padding, null key or content) is caught and yields null, so
     * callers must check for null.
     */
    public static byte[] decrypt(byte[] content, String key) {
        try {
            byte[] raw = deriveKey(key);// 由key生成16字节密钥
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder2.decode(new byte[]{}, 93));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 68));
            // The IV is the derived key itself, so no separate IV needs to be stored with the
            // ciphertext.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(raw);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] original = cipher.doFinal(content);
            return original;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

    public static byte[] encrypt(String content, String key) {
        try {
            byte[] raw = deriveKey(key);// 由key生成16字节密钥
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, 76));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 48));
            IvParameterSpec iv = new IvParameterSpec(raw);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // A null content throws here, is caught, and gives null.
            byte[] encrypted = cipher.doFinal(content.getBytes(charset));
            return encrypted;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }


    public static String encryptBase64(String content, String key) {
        byte[] bytesEnc = encrypt(content, key);
        if (bytesEnc != null) {
            return new String(Base64.encode(bytesEnc, Base64.NO_WRAP));
        }
        return "";
    }

    /**
     * Null or empty input returns "" at once; a malformed Base64 string throws inside the try and
     * also ends as "".
     */
    public static String decryptBase64(String content, String key) {
        if(TextUtils.isEmpty(content)) {
            return "";
        }

        String val = "";
        byte[] bytes = null;
        try {
            bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
            if(bytes != null) {
                byte[] result = decrypt(bytes, key);
                if (result != null) {
                    val = new String(result);
                }
            }

        } catch (Exception e) {
            val = "";
        }

        return val;
    }

    /**
     * Takes the first 16 bytes of the encoded key and pads any shortfall with ASCII '0'. For
     * example, "abc" gives a, b, c and thirteen '0' bytes, and a 20-byte key is cut to its first
     * 16 bytes. Lengths count bytes, not characters.
     */
    public static byte[] deriveKey(String key) {
        byte[] keyBytes = key.getBytes(charset);
        byte[] secretKey = new byte[16];
        for (int i = 0; i < 16; i ++) {
            if (keyBytes.length > i) {
                secretKey[i] = keyBytes[i];
            }
            else {
                secretKey[i] = (byte)'0';
            }
        }
        return secretKey;
    }

}
