// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.base.base.util.util;

public final class Decoder2 {
    public static String decode(byte[] data, int key) {
        return "Decoder2#" + key;
    }
}
