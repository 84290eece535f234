/*
 * Handles a broadcast by scanning its extras for String values and asking the DownloadNotifier
 * singleton for each one's file. When that file exists it is opened through FileUtils and its
 * notification is cancelled; a missing file leaves the notification in place.
 */
package com.nuobol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.module.core.download.util.FileUtils;
import app.notify.download.status.channel.DownloadNotifier;

/** A click on a download notification: opens the finished file of that download and removes its notification. */
public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast with no extras does nothing.
        if (extras == null) {
            return;
        }
        for (String name : extras.keySet()) {
            // The one String extra is the download's key (its url).
            if (extras.get(name) instanceof String) {
                String key = (String) extras.get(name);
                DownloadNotifier notifier = DownloadNotifier.getInstance(context);
                File file = notifier.getFile(key);
                // The notification is cancelled only after the file was found and opened, so a key
                // whose file is gone keeps its notification.
                if (file != null && file.exists()) {
                    FileUtils.openFile(context, file);
                    notifier.cancelByKey(key);
                }
            }
        }
    }
}
