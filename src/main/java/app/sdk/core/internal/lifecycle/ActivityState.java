/*
 * Holds one static int that setState overwrites and getState returns; it is 0 until first set.
 */
package app.sdk.core.internal.lifecycle;

/** The state of the host activity as the bridge last set it (4: the game's screen is created). */
public class ActivityState {
    private static int state;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
