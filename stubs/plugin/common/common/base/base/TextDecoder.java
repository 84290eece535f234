// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package plugin.common.common.base.base;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return "TextDecoder#" + key;
    }
}
