package app.sdk.bridge;

import java.util.HashMap;

/** SDK state the host bridge fills: the deep-link params the game was opened with, and the hide-ad flag (1 hides ads). */
public class Call {
    private static final Call INSTANCE = new Call();

    public HashMap<String, String> deeplinkParams = new HashMap<>();
    public int hideAdFlag = 0;

    public static Call getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
