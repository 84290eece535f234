package game.util.util.app;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** The channel SDK's start state. */
public class SdkState {
    public static boolean isReady() {
        return MiCommplatform.getInstance().isUserAgreed();
    }

    /** Starts the SDK again for the activity. */
    public static void init(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }
}
