package app.stats.monitor;

import android.util.Log;

import java.util.HashMap;

/** Monitor of the key behaviour events (levels, player level, plain events) that the analytics hub hands on. */
public class Call {
    private static final Call INSTANCE = new Call();

    public static Call getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        Log.i("KeyBehavior", event + (params == null ? "" : " " + params));
    }
}
