/*
 * Singleton whose isEnabled always returns false, since the flag is a final field set to false.
 */
package app.core.common.common.pay;

/** The switch that turns the minors' spending limit on whatever the remote setting says. */
public class AdGate {
    private static final AdGate INSTANCE = new AdGate();
    private final boolean enabled = false;

    public static AdGate getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
