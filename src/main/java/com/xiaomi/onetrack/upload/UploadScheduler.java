/*
 * Runs event uploads on a dedicated background HandlerThread, reached through a lazily created
 * singleton whose constructor starts the thread, builds the handler on its looper and registers a
 * broadcast receiver on the application context. triggerUpload queues message 0 after a per-id
 * interval from ConfigGate, and when message 0 is delivered the handler calls UploadWorker.upload.
 * Message MSG_UPLOAD instead checks connectivity and, if online, queues message 0 again one second
 * later. Message ids double as event ids, so each id has at most one pending message.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class UploadScheduler {
    private static final String TAG = null;
    static final int MSG_UPLOAD = 10;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UploadScheduler sInstance;
    private UploadHandler mHandler;

    private BroadcastReceiver mReceiver = new UploadReceiver(this);

    private UploadScheduler() {
        // The thread is started before getLooper is called, because the looper only exists once
        // the thread runs.
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 239));
        thread.start();
        mHandler = new UploadHandler(thread.getLooper());
        // With a null context no receiver is registered, but the handler still works.
        registerReceiver(AppContext.getContext());
    }

    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.mHandler;
    }

    public void triggerUpload() {
        // Id 0 is the message that runs UploadWorker.upload when it is delivered.
        mHandler.scheduleUpload(0);
    }

    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registration failures are caught and only logged, so a refused registration does not stop
     * the singleton from being built.
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        IntentFilter filter;
        try {
            filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 106));
            context.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 201) + e);
        }
    }

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void scheduleUpload(int eventId) {
            // An already pending message for this id is left in place, so repeated triggers do not
            // push the upload further into the future.
            if (!hasMessages(eventId)) {
                long interval = ConfigGate.getInterval(eventId);
                Logger.debug(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 64) + eventId + StringDecoder2.decode(new byte[]{}, 78) + interval);
                sendDelayedMessage(eventId, interval);
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 113) + eventId);
            }
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger.debug(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 133) + message.what);
            if (message.what == MSG_UPLOAD) {
                // Only schedule an upload when the network is reachable
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
                Logger.debug(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 22) + isNetworkAvailable);
                if (isNetworkAvailable) {
                    sendDelayedMessage(0, 1000L);
                }
                return;
            }
            // Every id other than MSG_UPLOAD reaches this call, including id 0 queued by
            // triggerUpload.
            UploadWorker.upload();
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayedMessage(int eventId, long delay) {
            // Clearing first keeps a single pending message per id, including when handleMessage
            // calls this directly.
            removeMessages(eventId);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 128) + eventId + StringDecoder2.decode(new byte[]{}, 214) + delay);
            sendEmptyMessageDelayed(eventId, delay);
        }
    }

}
