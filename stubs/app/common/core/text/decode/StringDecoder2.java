// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.common.core.text.decode;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return "StringDecoder2#" + key;
    }
}
