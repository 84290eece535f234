// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.strings;

public final class StringVault {
    public static String decode(byte[] data, int key) {
        return "StringVault#" + key;
    }
}
