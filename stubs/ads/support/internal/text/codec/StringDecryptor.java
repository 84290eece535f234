// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package ads.support.internal.text.codec;

public final class StringDecryptor {
    public static String decode(byte[] data, int key) {
        return "StringDecryptor#" + key;
    }
}
