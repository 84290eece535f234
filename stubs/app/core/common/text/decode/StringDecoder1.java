// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.core.common.text.decode;

public final class StringDecoder1 {
    public static String decode(byte[] data, int key) {
        return "StringDecoder1#" + key;
    }
}
