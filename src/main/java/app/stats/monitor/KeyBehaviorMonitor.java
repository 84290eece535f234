/*
 * One shared instance logs each key behaviour event at info level under the KeyBehavior tag, with
 * the params appended after a space when there are any.
 */
package app.stats.monitor;

import android.util.Log;

import java.util.HashMap;

/** Monitor of the key behaviour events (levels, player level, plain events) that the analytics hub hands on. */
public class KeyBehaviorMonitor {
    private static final KeyBehaviorMonitor INSTANCE = new KeyBehaviorMonitor();

    public static KeyBehaviorMonitor getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        // A null map adds nothing; otherwise HashMap.toString gives the {key=value, ...} form.
        Log.i("KeyBehavior", event + (params == null ? "" : " " + params));
    }
}
