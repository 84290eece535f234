// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package TelreVex.Internal.Internal.StringDecoder2.StringDecoder2;

public final class Decryptor {
    public static String decrypt(byte[] data, int key) {
        return "Decryptor#" + key;
    }
}
