package app.core.base.common.util;

import android.app.Activity;

import com.mdysr.mi.GameApplication;

/** The activity in front. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }
}
