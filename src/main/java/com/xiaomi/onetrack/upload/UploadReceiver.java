/*
 * Broadcast receiver bound to one UploadScheduler. Each broadcast sends MSG_UPLOAD to the
 * scheduler's handler, so the upload runs on that handler's thread and not inside onReceive.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public UploadReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(UploadScheduler.MSG_UPLOAD);
    }
}
