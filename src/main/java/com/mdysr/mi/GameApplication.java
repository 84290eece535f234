package com.mdysr.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.i.lnb.AnalyticsHub;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.core.base.util.report.ReportManager;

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
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AnalyticsHub.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        OneTrack.init(this, new Configuration(getString(R.string.tracking_app_id), getString(R.string.tracking_channel)));
        AnalyticsHub.getInstance().applicationOnCreate(this);
        ReportManager.reporter = AnalyticsHub.getInstance()::event;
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
