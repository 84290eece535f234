// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package analytics.core.core.util.util;

public final class Config2 {
    public static String decode(byte[] data, int key) {
        return "Config2#" + key;
    }
}
