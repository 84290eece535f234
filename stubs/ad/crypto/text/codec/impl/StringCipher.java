// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package ad.crypto.text.codec.impl;

public final class StringCipher {
    public static String decrypt(byte[] data, int key) {
        return "StringCipher#" + key;
    }
}
