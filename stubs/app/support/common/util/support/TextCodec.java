// Stand-in for a hidden-string decoder: decodes nothing, returns its argument.
package app.support.common.util.support;

public final class TextCodec {
    public static String decode(String text) {
        return text;
    }
}
