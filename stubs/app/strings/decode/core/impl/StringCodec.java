// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package app.strings.decode.core.impl;

public final class StringCodec {
    public static String decode(byte[] data, int key) {
        return "StringCodec#" + key;
    }
}
