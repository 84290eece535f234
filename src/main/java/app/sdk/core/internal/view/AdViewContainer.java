/*
 * Eager singleton that keeps the last activity passed to attach in a public field; each later
 * attach replaces it.
 */
package app.sdk.core.internal.view;

import android.app.Activity;

/** Holds the game's activity that hosts the ad views; deep links addressed to that activity carry params. */
public class AdViewContainer {
    private static final AdViewContainer INSTANCE = new AdViewContainer();

    public Activity activity;

    public static AdViewContainer getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public String getActivityClassName() {
        // With no activity attached the name is empty rather than null.
        return activity == null ? "" : activity.getClass().getName();
    }
}
