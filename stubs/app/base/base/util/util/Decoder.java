// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.base.base.util.util;

public final class Decoder {
    public static String decode(byte[] data, int key) {
        return "Decoder#" + key;
    }
}
