// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package ad.common.common.core.core;

public final class TextDecryptor {
    public static String decrypt(byte[] data, int key) {
        return "TextDecryptor#" + key;
    }
}
