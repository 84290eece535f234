/*
 * Runnable that registers ConnectivityWatcher with the saved context when it runs. The call is
 * static, so the watcher field is not consulted.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;

public class ConnectivityInitTask implements Runnable {
    public final ConnectivityWatcher watcher;
    public final Context context;

    public ConnectivityInitTask(ConnectivityWatcher watcher, Context context) {
        this.watcher = watcher;
        this.context = context;
    }

    @Override
    public void run() {
        ConnectivityWatcher.register(context);
    }
}
