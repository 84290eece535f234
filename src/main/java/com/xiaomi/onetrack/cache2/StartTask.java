/*
 * Starts the upload scheduler held by a NetworkReceiver and, when the network is available, queues
 * one delayed upload message for each of types 0, 1 and 2. Any exception from the network check or
 * scheduling is caught and logged, so run never throws.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import obfuscator.strings.decoding.runtime.impl.StringDecoder;
import obfuscator.strings.decoding.runtime.impl.StringDecoder2;

public class StartTask implements Runnable {

    public final NetworkReceiver receiver;

    public StartTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.uploadScheduler.start();
        try {
            boolean isNetUp = NetworkUtils.isNetworkAvailable();
            byte[] b = {105, 47, 117, 88, 43, 74, 110, 57, 113, 99, 67, 116, 121, 76, 111, 61, 10};
            byte[] b2 = {};
            Logger.debug(StringDecoder2.timer(b, 222), StringDecoder2.timer(b2, 122) + isNetUp);
            if (isNetUp) {
                int[] types = {0, 1, 2};
                for (int type : types) {
                    // Each type's delay comes from ConfigGate and is used as milliseconds by
                    // sendEmptyMessageDelayed.
                    int interval = ConfigGate.getInterval(type);
                    // Skipping types that already have a queued message keeps repeated starts from
                    // resetting an existing timer and pushing that upload later.
                    if (!receiver.uploadScheduler.hasMessages(type)) {
                        receiver.uploadScheduler.sendEmptyMessageDelayed(type, interval);
                    }
                }
            }
        } catch (Exception e) {
            byte[] b3 = {};
            byte[] b4 = {};
            Logger.debug(StringDecoder2.timer(b3, 194), StringDecoder.instance2(b4, 71) + e);
        }
    }
}
