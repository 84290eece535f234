// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.asset.codec;

public final class StringDecoder {
    public static String SCHEME_PREFIX(byte[] data, int key) {
        return "StringDecoder#" + key;
    }
}
