/*
 * Base type for pluggable agents. Subclasses must implement the abstract login, share, invitation
 * and user-info calls, while the activity lifecycle hooks default to doing nothing. Results come
 * back through ResultListener callbacks or ResponseHolder values, and postTask lets a subclass
 * defer work until it is ready.
 */
package com.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.callbacks.ResponseHolder;
import app.sdk.callbacks.ResultListener;

/**
 * A social-login and share agent loaded by class name. It follows the host activity's lifecycle
 * and answers the manager's calls; the agent type it serves is its priority.
 */
public abstract class ActivityPlugin {
    /**
     * Abstract, so every subclass must give its own priority.
     */
    public abstract int getPriority();

    /** Runs the task once the agent is ready: here at once. */
    public void postTask(Context context, Runnable task) {
        // Runs the task on the calling thread and ignores the context; a subclass that needs setup
        // first can override this to queue the task instead.
        task.run();
    }

    /**
     * This and the other lifecycle hooks below are empty defaults, so a subclass that does not
     * override one ignores that event.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    /** The login result. */
    public abstract ResponseHolder getBridge();

    /** The user's info. */
    public abstract ResponseHolder getDelegate();

    /** Whether an invitation may be shown. */
    public abstract boolean shouldShowPrompt();

    /**
     * The three state checks have no default, so each subclass decides its own answers.
     */
    public abstract boolean isSupported();

    public abstract boolean isReady();

    public abstract boolean isEnabled();

    public abstract void onPermissionResult(int requestCode, String[] result, String params, String extra, ResultListener listener);

    /** Sends an invitation. */
    public abstract void onRequest(HashMap<String, String> invitation, ResultListener listener);

    /** Opens a mini program. */
    public abstract void reportError(String appId, String params);

    /** Logs in. */
    public abstract void initialize(ResultListener listener);

    /** Logs in again after the given number of tries. */
    public abstract void login(int retryCount, ResultListener listener);

    /** Logs out. */
    public abstract void release();

    /** Opens the agent's app. */
    public abstract void reset();

    public abstract void openCustomer(String appId, String localeLanguage, ResultListener listener);

    /** Sets the user's info. */
    public abstract void applyParams(HashMap<String, String> details);

    /** Shares. */
    public abstract void execute(HashMap<String, String> data, ResultListener listener);

    public abstract void updateInfo(ResultListener listener);

    public abstract void dispatchEvent(ResultListener listener, int type);
}
