// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package decoder.runtime.runtime.text.text;

public final class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return "SecondaryStringDecoder#" + key;
    }
}
