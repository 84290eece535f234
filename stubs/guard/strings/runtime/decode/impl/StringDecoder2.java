// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package guard.strings.runtime.decode.impl;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return "StringDecoder2#" + key;
    }
}
