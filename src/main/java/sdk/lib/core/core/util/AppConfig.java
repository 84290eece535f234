package sdk.lib.core.core.util;

import android.app.Activity;
import android.content.Context;

import com.mdysr.mi.GameApplication;

import java.util.ArrayList;
import java.util.List;

/** The app's context, the activity in front and the listeners of the app's events. */
public class AppConfig {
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
}
