/*
 * Static helpers for an SDK: random numbers, elapsed-time and amount strings, hash-based keys,
 * package signature digests, and a set of checks built on one integer level that getLevel reads by
 * reflection and caches in cachedLevel. isLevelMedium, isLevelHigh and hasLevel compare that
 * cached level against fixed thresholds, and canTouch and checkUidAllowed combine those
 * comparisons with further reflective reads. Each method first asks PatchProxy with its own index
 * and argument types and returns the patched result when isSupported is set; otherwise its own
 * body runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.wali.basetool.ConfigStore;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public class SocketTouch {

    /**
     * Bounds for getLevel(): isLevelMedium needs at least 4 and isLevelHigh at least 6.
     */
    private static final int levelThresholdLow = 4;
    private static final int levelThresholdHigh = 6;
    // Parsed once by getLevel(); stays negative until a value was read successfully.
    private static int cachedLevel = -1;
    // Hot-fix hook; when a patch is installed, PatchProxy answers in place of the method bodies.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a uniform value in 1..max by shifting Random.nextInt's 0..max-1 up by one; max must
     * be positive or nextInt throws, e.g. max 20 gives 1..20.
     */
    public static int randomOneTo(int max) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791, new Class[]{int.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return new Random().nextInt(max) + 1;
    }

    /**
     * Milliseconds since a time stored in ConfigStore under a decoded key, or the raw current
     * epoch millis when nothing is stored, so callers get an absolute time on a first run. A
     * stored value that is not a number makes Long.valueOf throw, and nothing here catches it.
     */
    public static String getTimeDelta() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String storedTime = ConfigStore.getInstance().getString(StringDecoder.instance2(new byte[]{}, 40));
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(storedTime)) {
            return String.valueOf(currentTime - Long.valueOf(storedTime));
        } else {
            return String.valueOf(currentTime);
        }
    }

    /**
     * Whole amounts print as the integer quotient, e.g. 1200 gives "12"; any remainder switches to
     * the decoded format pattern applied to the value divided by 100.0, e.g. 1250 formats 12.5.
     */
    public static String formatAmount(long cents) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(cents)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String formatted = String.valueOf(cents / 100L);
        double amount = cents;
        if (amount % 100.0D != 0.0D) {
            formatted = String.format(StringDecoder.instance2(new byte[]{}, 107), amount / 100.0D);
        }
        return formatted;
    }

    /**
     * Digests the input with the decoded algorithm name and keeps the first 16 characters of its
     * URL-safe Base64 text; a null input or any exception yields an empty string instead of
     * failing.
     */
    public static String hashString(String input) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.instance2(new byte[]{}, 218));
            return Base64.encodeToString(md.digest(input.getBytes()), Base64.URL_SAFE).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hashes both parts, with null or empty treated as "", around a decoded separator, then
     * returns a random slice of the hex hash along with where it came from.
     */
    public static String buildTokenKey(String first, String second) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String firstOrEmpty = "";
        if (!TextUtils.isEmpty(first)) {
            firstOrEmpty = first;
        }
        String secondOrEmpty = "";
        if (!TextUtils.isEmpty(second)) {
            secondOrEmpty = second;
        }
        String hexMd5Sum = MD5.hexDigest((firstOrEmpty + StringDecoder.instance2(new byte[]{}, 191) + secondOrEmpty).getBytes());
        // start is 1..20; with a 32-character hex hash, start 5 allows a length of 1..27, so start
        // plus length never passes the end of the hash.
        int start = randomOneTo(20);
        int length = randomOneTo(hexMd5Sum.length() - start);
        // Random slice of the hash, followed by its offset and length
        String slice = hexMd5Sum.substring(start, start + length);
        // Offset and length joined by a decoded separator, letting a receiver locate the slice
        // inside the full hash.
        String place = start + StringDecoder.instance2(new byte[]{}, 105) + length;
        return StringDecoder.instance2(new byte[]{}, 147) + slice + StringDecoder2.timer(new byte[]{}, 167) + place;
    }

    /**
     * Hex-encodes the signature bytes, MD5-hashes that hex text in a decoded charset, and
     * hex-encodes the digest again; null input, or an unsupported charset, returns null.
     */
    private static String computeSignature(byte[] signatureBytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{signatureBytes}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String result = null;
        if (signatureBytes != null) {
            StringBuilder signature = HmacSHA1Encryption.toHex(signatureBytes);
            try {
                byte[] encryptResult = MD5.digest(signature.toString().getBytes(StringDecoder.instance2(new byte[]{}, 195)));
                StringBuilder sb = HmacSHA1Encryption.toHex(encryptResult);
                result = sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * True only when the cached level is at least 4 and the reflectively read static flag is set;
     * && skips the flag read when the level check fails.
     */
    public static boolean canTouch(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return isLevelMedium(context) && readStaticFlag();
    }

    // Returns {signature hash, versionCode} of the given package, or null if it is not installed.
    public static String[] getPackageSignature(Context ctx, String pkgName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx, pkgName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        String[] result = null;
        try {
            // GET_SIGNATURES fills info.signatures; only the first entry feeds computeSignature,
            // and a missing package lands in the catch, leaving the result null.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                result = new String[]{computeSignature(info.signatures[0].toByteArray()), "" + info.versionCode};
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 32-character hex MD5 of a fresh random UUID string, so each call gives a new value.
     */
    public static String generateUuidHash() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return MD5.hexDigest(UUID.randomUUID().toString().getBytes());
    }

    /**
     * Calls a static one-String method on a class, both found by decoded names, and returns its
     * String result; any reflection failure gives an empty string.
     */
    private static String reflectGetString(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecoder2.timer(new byte[]{}, 240));
            Method method = clazz.getMethod(StringDecoder2.timer(new byte[]{}, 163), String.class);
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * False whenever the level is still unread (-1) or below 6.
     */
    public static boolean isLevelHigh(Context ctx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() >= levelThresholdHigh;
    }

    /**
     * Reads a public static Boolean field by decoded class and field names; a missing class or
     * field, or a null value that fails to unbox, all leave the result false.
     */
    public static boolean readStaticFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean flag = false;
        try {
            Class<?> clazz = Class.forName(StringDecoder.instance2(new byte[]{}, 152));
            flag = (Boolean) clazz.getField(StringDecoder2.timer(new byte[]{}, 121)).get(clazz);
        } catch (Exception ignored) {
        }
        return flag;
    }

    /**
     * Requires the high level first, then passes this process's uid to a reflectively found static
     * method; only an actual Boolean result is returned, and any other result or any Throwable
     * yields false.
     */
    public static boolean checkUidAllowed(Context ctx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!isLevelHigh(ctx)) {
            return false;
        }
        try {
            int currentUid = android.os.Process.myUid();
            Class<?> clazz = Class.forName(StringDecoder.instance2(new byte[]{}, 76));
            Method method = clazz.getMethod(StringDecoder.instance2(new byte[]{}, 72), int.class);
            Object resultObj = method.invoke(clazz, currentUid);
            if (resultObj instanceof Boolean) {
                return (Boolean) resultObj;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the level by calling a static two-String method (decoded names and arguments) and
     * parsing its text. Only a successful non-negative parse ends the lookups; a failure or a
     * negative value leaves the cache negative, so the next call tries again.
     */
    private static int getLevel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (cachedLevel < 0) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.instance2(new byte[]{}, 204));
                Method method = clazz.getMethod(StringDecoder.instance2(new byte[]{}, 66), String.class, String.class);
                String levelText = (String) method.invoke(clazz,
                        StringDecoder.instance2(new byte[]{}, 111),
                        StringDecoder2.timer(new byte[]{}, 97));
                cachedLevel = Integer.parseInt(levelText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    /**
     * True only for a positive level, so an unread level or a parsed 0 both count as having none.
     */
    public static boolean hasLevel(Context ctx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() > 0;
    }

    private static boolean isLevelMedium(Context ctx) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() >= levelThresholdLow;
    }
}
