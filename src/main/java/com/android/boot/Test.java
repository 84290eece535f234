/*
 * The listener, when one is set, hears onAgree before the activity finishes; if the stored answer
 * is false, doPost does nothing and the activity stays.
 */
package com.android.boot;

import android.app.Activity;

import app.ui.AgreementManager;

/** Runs first as the agreement screen is created: once the agreement was given, the app goes straight on. */
public class Test {
    public static void doPost(Activity activity) {
        AgreementManager manager = AgreementManager.getInstance(activity);
        if (manager.isAgreed()) {
            if (manager.listener != null) {
                manager.listener.onAgree();
            }
            activity.finish();
        }
    }
}
