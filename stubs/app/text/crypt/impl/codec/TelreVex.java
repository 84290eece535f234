// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.text.crypt.impl.codec;

public final class TelreVex {
    public static String decrypt(byte[] data, int key) {
        return "TelreVex#" + key;
    }
}
