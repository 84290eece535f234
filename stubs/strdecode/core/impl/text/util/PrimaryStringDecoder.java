// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package strdecode.core.impl.text.util;

public final class PrimaryStringDecoder {
    public static String decode(byte[] data, int key) {
        // Bytes are never read, so different inputs with equal keys give equal text.
        return "PrimaryStringDecoder#" + key;
    }
}
