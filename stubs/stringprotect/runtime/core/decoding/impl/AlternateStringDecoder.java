// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package stringprotect.runtime.core.decoding.impl;

public final class AlternateStringDecoder {
    public static String decode(byte[] data, int key) {
        // Bytes are never read, so different inputs with equal keys give equal text.
        return "AlternateStringDecoder#" + key;
    }
}
