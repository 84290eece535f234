/*
 * Declares a binder interface for a single VAID query and a proxy that sends transaction code 3
 * over the wrapped IBinder and reads a string back from the reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;

public interface IOaidService extends IInterface {
    String getVaid();

    final class IOaidServiceProxy implements IOaidService {
        private IBinder remote;

        public IOaidServiceProxy(IBinder binder) {
            this.remote = binder;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IOaidService
        public String getVaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String vaid = null;
            try {
                data.writeInterfaceToken(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 174));
                this.remote.transact(3, data, reply, 0);
                reply.readException();
                vaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return vaid;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
