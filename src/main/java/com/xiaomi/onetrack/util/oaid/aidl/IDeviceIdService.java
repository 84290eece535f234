/*
 * Declares a binder interface for OAID queries and a client proxy for it. The proxy packs each
 * call into a Parcel, sends it synchronously over the wrapped IBinder and unpacks the reply.
 * Failures are swallowed, so callers get a default value instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public interface IDeviceIdService extends IInterface {
    String getOaid();

    boolean isSupported();

    final class IDeviceIdServiceProxy implements IDeviceIdService {
        private IBinder remote;

        public IDeviceIdServiceProxy(IBinder binder) {
            this.remote = binder;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            boolean supported = false;
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 119));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    supported = true;
                }
            } catch (Throwable e) {
            }
            // The catch swallows every Throwable, so both parcels are always recycled here before
            // the method returns.
            data.recycle();
            reply.recycle();
            return supported;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                data.writeInterfaceToken(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 4));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
