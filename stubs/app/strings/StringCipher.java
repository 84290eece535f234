// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.strings;

public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return "StringCipher#" + key;
    }
}
