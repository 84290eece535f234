/*
 * Once registered with the Application, the plugin receives every activity's lifecycle calls; all
 * seven bodies here are empty, so subclasses override only what they need. The started flag
 * becomes true only through markInitialized. Each pay result goes to the optional PayCallback.
 */
package com.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import sdk.lib.pay.bridge.PayParams;

/**
 * Base of a channel plugin: its start state, the activity callbacks it gets once started,
 * and the hand-off of each pay result to the game's callback.
 */
public abstract class ChannelPlugin implements Application.ActivityLifecycleCallbacks {
    public interface PayCallback {
        void onPayResult(PayParams payParams);
    }

    /**
     * Public and optional; handlePayResult drops the result when this is null.
     */
    public PayCallback payCallback;
    /**
     * False until markInitialized is called; nothing here ever sets it back to false.
     */
    private boolean initialized;

    public abstract String getAdUnitId();

    public abstract int getAdType();

    public abstract int getChannelId();

    /** Starts the channel; true once it is started. */
    public abstract boolean canShow(Context context);

    /** Pays for the product the params name. */
    public abstract void onAppStart(Activity activity, PayParams payParams);

    public boolean isInitialized() {
        return initialized;
    }

    /** Registers the plugin for the app's activity callbacks; true when the context has an application. */
    public boolean registerActivityCallbacks(Context context) {
        // Registration needs the application context to be an Application; a null context or any
        // other type gives false and registers nothing.
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return false;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        return true;
    }

    /** Marks the start done. */
    public void markInitialized() {
        initialized = true;
    }

    public void handlePayResult(PayParams payParams) {
        // The callback runs on the caller's thread; nothing is posted elsewhere.
        if (payCallback != null) {
            payCallback.onPayResult(payParams);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
