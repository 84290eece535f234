// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package stringguard.runtime.runtime.decode.decode;

public final class StringDecoder {
    public static String instance2(byte[] data, int key) {
        return "StringDecoder#" + key;
    }
}
