// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.core.core.util.util;

public final class TextDecoder {
    public static String decodeString(byte[] data, int key) {
        return "TextDecoder#" + key;
    }
}
