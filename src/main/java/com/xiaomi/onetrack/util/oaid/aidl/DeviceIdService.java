/*
 * Client-side binder plumbing for one remote identifier query. asInterface turns an IBinder into a
 * DeviceIdService, preferring a same-process object and otherwise wrapping the binder in Proxy.
 * Proxy.queryIdentifier sends three strings after an interface token as transaction code 1 and
 * reads back a single string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.codec.decoder.StringDecoder2;

public interface DeviceIdService extends IInterface {

    abstract class Stub extends Binder implements DeviceIdService {
        /**
         * A null binder gives null. queryLocalInterface only yields an object living in this
         * process, so a binder from another process, or a local object of another type, ends up
         * wrapped in a new Proxy.
         */
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(StringDecoder2.timer(new byte[]{} ,247));
            if (iin == null || !(iin instanceof DeviceIdService)) {
            } else {
                return (DeviceIdService) iin;
            }
            return new DeviceIdService.Stub.Proxy(obj);
        }


                public static class Proxy implements DeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }


            /**
             * The three strings are written in argument order, so the receiving side must read
             * them in that order. Anything thrown by transact or rethrown by readException is
             * printed, both parcels are recycled in finally, and the caller gets null.
             */
            public String queryIdentifier(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.timer(new byte[]{} ,70));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return null;
            }

        }
    }
}
