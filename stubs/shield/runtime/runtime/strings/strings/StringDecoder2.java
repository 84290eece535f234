// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package shield.runtime.runtime.strings.strings;

public final class StringDecoder2 {
    public static String timer(byte[] data, int key) {
        return "StringDecoder2#" + key;
    }
}
