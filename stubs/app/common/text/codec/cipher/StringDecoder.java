// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.common.text.codec.cipher;

public final class StringDecoder {
    public static String decrypt(byte[] data, int key) {
        return "StringDecoder#" + key;
    }
}
