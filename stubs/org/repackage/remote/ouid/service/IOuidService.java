// AIDL interface of the phone's OUID id service (outside the project), written by hand.
package org.repackage.remote.ouid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOuidService extends IInterface {

    String getId(String pkgName, String certSha, String type) throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, this one never attaches itself as the local interface and has
     * no onTransact, so getId calls sent to a subclass are not dispatched to getId, and
     * asInterface wraps even a local Stub in a Proxy.
     */
    abstract class Stub extends Binder implements IOuidService {
        public static final String DESCRIPTOR = "org.repackage.remote.ouid.service.IOuidService";
        public static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION;

        public static IOuidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOuidService) {
                return (IOuidService) iin;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IOuidService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId(String pkgName, String certSha, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeString(certSha);
                    data.writeString(type);
                    remote.transact(TRANSACTION_getId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
