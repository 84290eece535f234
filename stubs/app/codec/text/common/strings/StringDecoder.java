// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.codec.text.common.strings;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return "StringDecoder#" + key;
    }
}
