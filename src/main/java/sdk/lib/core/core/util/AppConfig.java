package sdk.lib.core.core.util;

import android.app.Activity;
import android.content.Context;

import com.mdysr.mi.GameApplication;

import sdk.lib.core.core.app.GameInfo;

import java.util.ArrayList;
import java.util.List;

/** The app's context, the activity in front and the listeners of the app's events. */
public class AppConfig {
    /** The event the listeners get when the game's screen goes away. */
    public static final int EVENT_GAME_SCREEN_GONE = 1;
    private static final AppConfig INSTANCE = new AppConfig();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onEvent(int type);
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }

    public Activity getCurrentActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners when the activity that goes away is the game's screen. */
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass().getName().equals(GameInfo.getInstance().getMainActivity())) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onEvent(EVENT_GAME_SCREEN_GONE);
            }
        }
    }
}
