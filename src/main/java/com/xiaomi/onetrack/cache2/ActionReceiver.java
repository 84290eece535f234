/*
 * Receives broadcasts and moves their handling off the receiving thread by posting an ActionTask
 * to BackgroundHandler, so onReceive returns at once.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundHandler.post(new ActionTask(this, intent));
    }
}
