/*
 * Encrypts byte arrays with an RSA public key, either one built from Base64 text inside
 * encryptWithEmbeddedKey or one the caller passes as X.509-encoded bytes. Both paths log any
 * failure and return null instead of throwing. ConfigManager uses the embedded-key path to wrap
 * the AES key it sends to the server.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecoder2;

public class RsaCipher {
    public static final String PUBLIC_KEY = null;

    private static final String KEY_ALGORITHM = null;
    private static final String CIPHER_ALGORITHM = null;
    private static final String PROVIDER = null;
    private static final String TRANSFORMATION = null;

    /**
     * Every exception is caught inside, so callers get null rather than an exception despite the
     * throws clause; here the cipher comes from a named provider, while encryptWithKey lets the
     * platform choose.
     */
    public static byte[] encryptWithEmbeddedKey(byte[] data) throws Exception {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parseBase64PublicKey(StringDecoder.decode(new byte[]{}, 222));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 58),
                    StringDecoder2.decode(new byte[]{}, 46));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringDecoder.decode(new byte[]{}, 104)), StringDecoder.decode(new byte[]{}, 140),e);
        }
        return encryptedData;
    }

    /**
     * Expects raw DER bytes in X.509 SubjectPublicKeyInfo form, not Base64 text.
     */
    private static RSAPublicKey parsePublicKey(byte[] pubKeyData) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 37));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyData);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static byte[] encryptWithKey(byte[] pubKeyData, byte[] data) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(pubKeyData);
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 47));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 160), e);
        }
        return encryptedData;
    }

    private static RSAPublicKey parseBase64PublicKey(String publicKey) throws Exception {
        // From Android P onward the KeyFactory is requested without a provider name; on older
        // versions a provider is named explicitly.
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 211)) :
                KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 200));
        // The Base64 text is decoded to DER bytes before parsing; an invalid key fails here and
        // shows up only as a null result from encryptWithEmbeddedKey.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base642.decode(publicKey));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
