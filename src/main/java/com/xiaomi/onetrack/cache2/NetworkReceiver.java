/*
 * Broadcast receiver tied to one UploadScheduler. Each network-change broadcast builds a StartTask
 * from this receiver and runs it inside onReceive.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a network change, starts the scheduler and plans uploads (delivered on the scheduler's thread). */
public class NetworkReceiver extends BroadcastReceiver {
    public final UploadScheduler uploadScheduler;

    public NetworkReceiver(UploadScheduler uploadScheduler) {
        this.uploadScheduler = uploadScheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StartTask(this).run();
    }
}
