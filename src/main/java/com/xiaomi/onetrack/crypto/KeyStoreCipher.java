/*
 * Encrypts and decrypts strings with a key pair held in a platform key store. Encryption uses the
 * public key from the stored certificate, and decryption uses the private key. Both calls first
 * run ensureKeyPair, which creates the pair under its alias on first use. It uses
 * KeyPairGeneratorSpec on API 18 to 22 and a builder found by reflection on API 23 and up. The
 * public methods are synchronized on the class, so key creation and use from different threads do
 * not interleave. suffix is a public constant that AesCrypto.sortedDigest appends before hashing.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import protector.runtime.strings.codec.internal.StringDecoder;
import protector.runtime.strings.codec.internal.StringDecoder2;

public class KeyStoreCipher {
    public static final String suffix = decodeConstant();

    private static final String keyAliasUnused = StringDecoder.decode(new byte[]{}, 221);
    private static final String keyStoreTypeUnused = StringDecoder2.timer(new byte[]{}, 63);
    private static final String providerUnused = StringDecoder.decode(new byte[]{}, 201);
    private static final String algorithmUnused = StringDecoder.decode(new byte[]{}, 167);

    /**
     * Loads the store, makes sure the key pair exists, then encrypts the UTF-encoded text with the
     * certificate's public key. Checked failures from the cipher or the store propagate to the
     * caller.
     */
    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.timer(new byte[]{}, 221));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.timer(new byte[]{}, 4));
        // The store must be loaded before any alias or certificate lookup; passing null loads it
        // with no input stream or password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder2.timer(new byte[]{}, 9));
        // The certificate is missing when no pair could be created, for example below API 18,
        // where ensureKeyPair does nothing; the method then returns null instead of throwing.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT may insert line breaks, and decryptWithKeyStore decodes with the same
            // flag, so the two match.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder.decode(new byte[]{}, 6))), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Reverses encryptWithKeyStore by decoding the Base64 and decrypting with the private key. If
     * no key exists, the key passed to init is null and the resulting exception goes to the
     * caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 56));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 196));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder2.timer(new byte[]{}, 209), null));
        return new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)), StringDecoder.decode(new byte[]{}, 0));
    }

    /**
     * On a charset failure the message is logged and an empty string is returned, so suffix is
     * never null.
     */
    private static String decodeConstant() {
        byte[] bytes = {};
        try {
            return new String(bytes, StringDecoder.decode(new byte[]{}, 203));
        } catch (Exception e) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 76), e.getMessage());
            return "";
        }
    }

    // Creates the key pair if the alias is missing; nothing is done below API 18.
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        // Every Throwable, including LinkageError from the reflective path, is caught and logged,
        // so a failed key creation never reaches the caller; later certificate or key lookups then
        // find nothing.
        try {
            if (!keyStore.containsAlias(StringDecoder2.timer(new byte[]{}, 9))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // JELLY_BEAN_MR2 is API 18; older devices get no key pair at all.
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                // M is API 23: versions 18 to 22 use KeyPairGeneratorSpec, and newer ones use the
                // reflective builder.
                if (sdkInt < Build.VERSION_CODES.M) {
                    createRsaKeyPair(context);
                } else {
                    createKeyPairReflectively();
                }
            }
        } catch (Throwable throwable) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 231), StringDecoder2.timer(new byte[]{}, 56), throwable);
        }
    }

    private static void createRsaKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from now until one year later, because end is moved forward one
        // year from the same moment.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder.decode(new byte[]{}, 59)).setSubject(new X500Principal(StringDecoder.decode(new byte[]{}, 35))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 96));
        generator.initialize(spec);
        // The returned pair is not kept here; the two public methods read it back from the store
        // by alias.
        generator.generateKeyPair();
    }

    // Builds the key spec through reflection so the newer key store API is looked up at runtime.
    private static void createKeyPairReflectively() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Any lookup or invocation failure below propagates to ensureKeyPair, which logs it.
        Class<?> builderClass = Class.forName(StringDecoder.decode(new byte[]{}, 156));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> propertiesClass = Class.forName(StringDecoder2.timer(new byte[]{}, 145));
            int firstFlag = propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 150)).getInt(null);
            int secondFlag = propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 1)).getInt(null);
            // The builder's constructor takes an alias string and an int flag set, formed by
            // OR-ing two static int constants read from the properties class.
            Object builder = constructor.newInstance(StringDecoder.decode(new byte[]{}, 27), secondFlag | firstFlag);
            // Two methods that take String[] are invoked on the builder: the first with two string
            // constants from the properties class, and the second with one.
            builderClass.getMethod(StringDecoder.decode(new byte[]{}, 205), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(StringDecoder2.timer(new byte[]{}, 161)).get(null), (String) propertiesClass.getDeclaredField(StringDecoder2.timer(new byte[]{}, 69)).get(null)}});
            builderClass.getMethod(StringDecoder2.timer(new byte[]{}, 93), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 168)).get(null)}});
            // A no-argument method on the builder produces the parameter spec used below.
            Object spec = builderClass.getMethod(StringDecoder.decode(new byte[]{}, 17), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(StringDecoder2.timer(new byte[]{}, 107));
            if (generatorClass != null) {
                // A static method taking two strings returns the generator; it is then given the
                // spec through a method that takes an AlgorithmParameterSpec, before the pair is
                // generated.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder2.timer(new byte[]{}, 6), String.class, String.class).invoke(null, StringDecoder.decode(new byte[]{}, 43), StringDecoder2.timer(new byte[]{}, 142));
                generatorClass.getMethod(StringDecoder2.timer(new byte[]{}, 83), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
