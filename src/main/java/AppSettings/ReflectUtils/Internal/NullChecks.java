/*
 * Throws a NullPointerException carrying the given name or expression text when a value is null.
 * Also offers a null-tolerant equality test that callers use to compare reflected strings.
 */
package AppSettings.ReflectUtils.Internal;

/** Null checks of parameters and values, and a null-safe equality. */
public final class NullChecks {

    private NullChecks() {
    }

    // A parameter that must not be null.
    public static void check(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    // A value computed by an expression that must not be null.
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }

    /**
     * Two nulls match, and a null first argument never matches a non-null second; otherwise
     * first.equals(second) decides.
     */
    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
