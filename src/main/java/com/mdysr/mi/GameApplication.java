package com.mdysr.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.launcher.util.Launcher;
import app.ui.AgreementManager;

/** The app's start: holds the application and the activity in front, which the SDK's context holders read. */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static GameApplication instance;
    private Activity currentActivity;

    public static GameApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // once the user agrees (now or before), the game's screen opens
        AgreementManager.getInstance(this).listener = new AgreementManager.Listener() {
            @Override
            public void onAgree() {
                Launcher.launch(GameApplication.this);
            }

            @Override
            public void onReject() {
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
