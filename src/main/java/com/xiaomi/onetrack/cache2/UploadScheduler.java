/*
 * Handler that drives batched uploads: a message's what is the type passed to
 * UploadManager.uploadBatch, and a separate retry message re-attempts uploads with a doubling
 * delay. schedule queues a type now or after its ConfigGate interval, but does nothing while a
 * retry is pending. handleMessage ignores every message while ConfigGate forbids upload, reports
 * no connection or is paused. The constructor registers a NetworkReceiver bound to this handler.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import obfuscator.strings.decoding.runtime.impl.StringDecoder;
import obfuscator.strings.decoding.runtime.impl.StringDecoder2;

public class UploadScheduler extends Handler {
    private static final String TAG = null;
    // 20分钟
    private static final int LONG_DELAY = 1000 * 60 * 20;
    // 15秒
    private static final int MEDIUM_DELAY = 1000 * 15;
    // 5秒
    private static final int SHORT_DELAY = 1000 * 5;
    // 使用常量标识重试 Message
    private final int RETRY_WHAT = 1000;
    private final int DEFAULT_INTERVAL = 1000 * 10; // 最小延迟 10 s
    private final int MAX_INTERVAL = LONG_DELAY; // 最大延迟 20 min
    /**
     * Current retry delay in ms, e.g. 10 s, 20 s, 40 s on repeated failures, capped at 1 200 000
     * ms and reset to 10 s after a successful retry.
     */
    private int interval = DEFAULT_INTERVAL;  // 默认延迟时间

    /**
     * Returned by getInitialized so callers can read or change it; this class does not touch it
     * otherwise.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    // 供同包中的其他类读取初始化标志
    public static AtomicBoolean getInitialized(UploadScheduler scheduler) {
        return scheduler.initialized;
    }

    public void schedule(int what, boolean now) {
        // While a retry message is queued, schedule requests are dropped rather than queued.
        if (hasMessages(RETRY_WHAT)) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 3), StringDecoder2.timer(new byte[]{}, 135) + what);
            return;
        }

        // Removing the pending message lets it be re-sent below with zero delay instead of waiting
        // out its old timer.
        if (now) {
            // clear pending
            removeMessages(what);
        }

        if (!hasMessages(what)) {
            long delay = now ? 0 : ConfigGate.getInterval(what);
            Logger.debug(StringDecoder.instance2(new byte[]{}, 10), StringDecoder2.timer(new byte[]{}, 179) + what + StringDecoder2.timer(new byte[]{}, 181) + delay);
            sendDelayed(what, delay);
        }
    }

    public void start() {
        TaskExecutor.execute(new SchedulerInitTask(this));
    }

    private void registerReceiver(Context context) {
        // A null context skips registration silently, so no network broadcasts reach this handler.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.timer(new byte[]{}, 139));
            // Passing this handler makes the receiver's callbacks run on this handler's looper; a
            // null permission means senders need none. Failures are logged and ignored.
            context.registerReceiver(networkReceiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger.debug(StringDecoder.instance2(new byte[]{}, 155), StringDecoder2.timer(new byte[]{}, 34) + e);
        }
    }

    /**
     * Runs when the retry message fires and retries type 2's batch; on failure the delay doubles
     * and a new retry is queued, on success the delay resets and no retry follows.
     */
    private void backoff() {
        boolean uploadOK = UploadManager.getInstance().uploadBatch(2);
        if (!uploadOK) {
            // 有任务未成功, next = 2 * last, 上限: 20min
            removeMessages(RETRY_WHAT);
            interval *= 2;
            if (interval > MAX_INTERVAL) {
                interval = MAX_INTERVAL;
            }
            Logger.debug(StringDecoder2.timer(new byte[]{}, 255), StringDecoder2.timer(new byte[]{}, 234) + interval);
            sendEmptyMessageDelayed(RETRY_WHAT, interval);
        } else {
            // 都处理成功, 不再需要重试
            interval = DEFAULT_INTERVAL;
            Logger.debug(StringDecoder.instance2(new byte[]{}, 75), StringDecoder2.timer(new byte[]{}, 189));
        }
    }

    private void sendDelayed(int type, long delay) {
        // Removing any queued message of this type first means the new delay replaces the old one.
        removeMessages(type);
        Logger.debug(StringDecoder.instance2(new byte[]{}, 237), StringDecoder2.timer(new byte[]{}, 9) + type + StringDecoder.instance2(new byte[]{}, 184) + delay);
        sendEmptyMessageDelayed(type, delay);
    }

    public UploadScheduler(Looper looper) {
        super(looper);
        // Field initializers have already run here, so networkReceiver exists when it is
        // registered.
        registerReceiver(AppContext.getContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A blocked message is consumed without being re-queued, so that type waits until
        // something schedules it again.
        if (!ConfigGate.canUpload() || !ConfigGate.isConnected() || ConfigGate.isPaused()) {
            Logger.debug(StringDecoder.instance2(new byte[]{}, 248), StringDecoder2.timer(new byte[]{}, 3) + ConfigGate.canUpload() + StringDecoder.instance2(new byte[]{}, 65) + ConfigGate.isConnected() + StringDecoder2.timer(new byte[]{}, 82) + ConfigGate.isPaused());
            return;
        }
        if (msg.what == RETRY_WHAT) {
            backoff();
        } else {
            int type = msg.what;
            boolean uploadOK = UploadManager.getInstance().uploadBatch(type);
            Logger.debug(StringDecoder2.timer(new byte[]{}, 15), StringDecoder2.timer(new byte[]{}, 118) + uploadOK + StringDecoder.instance2(new byte[]{}, 169) + type);
            if (!uploadOK) {
                Logger.debug(StringDecoder.instance2(new byte[]{}, 203), StringDecoder2.timer(new byte[]{}, 243));
                // Failures of several types share a single pending retry at the current interval.
                if (!hasMessages(RETRY_WHAT)) {
                    sendEmptyMessageDelayed(RETRY_WHAT, interval);
                    Logger.debug(StringDecoder2.timer(new byte[]{}, 182), StringDecoder2.timer(new byte[]{}, 160) + interval);
                }
            }
        }
    }
}
