/*
 * Gets the OAID by binding a system service and calling it over its binder. A ServiceConnection
 * stores the binder and releases a latch, and the calling thread waits up to three seconds for it.
 * It then asks the service whether OAID is supported and, if so, reads it. The wait blocks the
 * caller, so calling this on the main thread, whose looper delivers onServiceConnected, would
 * always time out.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.OaidInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

/**
 * Binds the device-id service and asks it for the OAID through its binder proxy (util/oaid/aidl).
 */
public class ServiceOaidHelper {
    public String getOaid(Context context) {
        // A one-element array lets the anonymous connection hand the binder back to this method.
        final IBinder[] bound = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(StringDecoder2.timer(new byte[]{}, 9));
        intent.setPackage(StringDecoder.instance2(new byte[]{}, 12));
        String oaid = null;
        try {
            // A failed bind or a three-second timeout skips the call. A binder that arrives after
            // the timeout is ignored.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE) && connected.await(3, TimeUnit.SECONDS)) {
                OaidInterface service = OaidInterface.Stub.asInterface(bound[0]);
                if (service != null && service.isSupported()) {
                    oaid = service.getOaid();
                }
            }
            // Reached whenever no exception was thrown, including after a timeout, so the
            // connection is released. An exception thrown earlier skips the unbind.
            context.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure or an unsupported service yields empty text, never null.
        return oaid == null ? "" : oaid;
    }
}
