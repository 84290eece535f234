// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.util.text.crypto.strings;

public final class StringDecryptor {
    public static String SCHEME_PREFIX(byte[] data, int key) {
        return "StringDecryptor#" + key;
    }
}
