package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadReceiver extends BroadcastReceiver {
    // UploadScheduler's MSG_UPLOAD
    private static final int MSG_UPLOAD = 10;
    public final UploadScheduler scheduler;

    public UploadReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(MSG_UPLOAD);
    }
}
