/*
 * Starts the app's SDKs and tracks which activity is in front. attachBaseContext passes the base
 * context to the analytics hub first. onCreate then stores the singleton, registers this object
 * for every activity's lifecycle callbacks and starts OneTrack and the hub. It also points the
 * report and ad event sinks at the hub's event method and sets the agreement listener. Each
 * lifecycle callback forwards to the analytics hub and the social agent manager, and
 * currentActivity follows creation and resumption and is cleared on destruction.
 */
package com.mdysr.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.i.lnb.AnalyticsHub;
import com.torletor.agent.SocialAgentManager;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.asset.ads.AdRegistry;
import app.core.base.util.report.ReportManager;
import app.launcher.util.Launcher;
import app.ui.AgreementManager;
import sdk.lib.core.core.util.AppConfig;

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
        // Set first so that getInstance, which PackageKeyProvider, StoredConfig and Tracker call,
        // is non-null once onCreate has run; before then it returns null.
        instance = this;
        // Registering this object makes the callbacks below run for every activity of the process,
        // ConfigActivity included.
        registerActivityLifecycleCallbacks(this);
        // OneTrack starts with the app id and channel read from string resources, before the hub's
        // onCreate hook.
        OneTrack.init(this, new Configuration(getString(R.string.tracking_app_id), getString(R.string.tracking_channel)));
        AnalyticsHub.getInstance().applicationOnCreate(this);
        // Both sinks are method references bound to the hub instance, so events from ReportManager
        // and AdRegistry end up in AnalyticsHub.event.
        ReportManager.reporter = AnalyticsHub.getInstance()::event;
        AdRegistry.reporter = AnalyticsHub.getInstance()::event;
        // once the user agrees (now or before), the game's screen opens
        AgreementManager.getInstance(this).listener = new AgreementManager.Listener() {
            @Override
            public void onAgree() {
                // The hub's full init runs only here, after agreement, while applicationOnCreate
                // above runs on every start.
                AnalyticsHub.getInstance().init(GameApplication.this);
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
        AnalyticsHub.getInstance().activityOnCreate(activity);
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SocialAgentManager.getInstance().activityonStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resumption updates currentActivity too, so going back to an older activity makes it
        // current again.
        currentActivity = activity;
        AnalyticsHub.getInstance().activityOnResume(activity);
        SocialAgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SocialAgentManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsHub.getInstance().activityOnDestroy(activity);
        SocialAgentManager.getInstance().activityOnDestroy(activity);
        AppConfig.getInstance().onActivityDestroyed(activity);
        // Cleared only when the destroyed activity is the current one, so destroying a background
        // activity leaves the front one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
