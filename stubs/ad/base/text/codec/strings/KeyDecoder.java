// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package ad.base.text.codec.strings;

public final class KeyDecoder {
    public static String decode(byte[] data, int key) {
        return "KeyDecoder#" + key;
    }
}
