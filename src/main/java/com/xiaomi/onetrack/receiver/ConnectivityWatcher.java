/*
 * Keeps one lazily created instance that starts an initialization task on TaskExecutor with the
 * application context. Separately, it registers one shared static broadcast receiver for two
 * actions, and register works without init having been called.
 */
package com.xiaomi.onetrack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import guard.strings.strings.runtime.runtime.StringDecoder;
import guard.strings.strings.runtime.runtime.StringDecoder2;

public class ConnectivityWatcher {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 170);

    private static ConnectivityWatcher instance;
    private static BroadcastReceiver receiver = new ConnectivityReceiver();

    private ConnectivityWatcher(Context context) {
        context = context.getApplicationContext();
        TaskExecutor.execute(new ConnectivityInitTask(this, context));
    }

    public static void init(Context context) {
        // Only the first call creates the instance and starts the task; later calls, even with a
        // different context, do nothing.
        if (instance == null)
            instance = new ConnectivityWatcher(context);
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 173));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 227));
        context.registerReceiver(receiver, intentFilter);
    }
}
