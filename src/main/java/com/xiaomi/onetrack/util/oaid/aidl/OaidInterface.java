/*
 * Declares the binder contract for reading OAID and VAID values, either for the caller or for a
 * named package, plus a support check. Stub.asInterface returns a same-process implementation when
 * one is found, else a Proxy over the binder. Proxy methods marshal an interface token and any
 * argument, send transaction codes 1 to 5, and return null or false on failure instead of
 * throwing. On the service side, Stub.onTransact checks the token, calls the matching abstract
 * method and writes a no-exception header before the result. The codes and argument layout must
 * therefore stay in step with Proxy.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

public interface OaidInterface extends IInterface {
    String getOaid();

    String getOaidFor(String packageName);

    String getVaid();

    String getVaidFor(String packageName);

    boolean isSupported();

    abstract class Stub extends Binder implements OaidInterface {
        /**
         * Returns the local object only when it implements OaidInterface. A null binder gives
         * null, and every other case gets a fresh Proxy.
         */
        public static OaidInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(StringDecoder2.timer(new byte[]{} ,104));
            if (iin == null || !(iin instanceof OaidInterface)) {
            } else {
                return (OaidInterface) iin;
            }
            return new OaidInterface.Stub.Proxy(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor is decoded again on each incoming transaction. The same value is
            // checked by enforceInterface and returned for INTERFACE_TRANSACTION.
            String descriptor = StringDecoder.instance2(new byte[]{} ,197);
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose leading token does not match the
                    // descriptor, so a caller must write the matching token before any argument.
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    // The no-exception header must come before the result, because the caller's
                    // readException consumes it before reading the value.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean supported = isSupported();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. Proxy.isSupported
                    // treats any non-zero int as true.
                    reply.writeInt((supported ? 1 : 0));
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // Case 4 reads one string after the token and passes it as packageName. Case 5
                    // uses the same layout for getVaidFor.
                    String oaidFor = getOaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(oaidFor);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String vaidFor = getVaidFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaidFor);
                    return true;
                // INTERFACE_TRANSACTION is the framework's descriptor query. It skips
                // enforceInterface and writes the descriptor with no exception header.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            // Codes not handled above go to Binder.onTransact, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }
                /**
                 * Proxy keeps only the binder it was built with. Every method obtains fresh
                 * parcels and recycles them in finally, so no state carries over between calls.
                 */
                public static class Proxy implements OaidInterface {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Code 1 is dispatched by onTransact to getOaid. A remote exception rethrown
                    // by readException is printed, and the method returns null.
                    data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,223));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }


            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,151));
                    // Code 2 maps to getVaid on the service side. Failure handling matches
                    // getOaid.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }


            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // supported starts false and is set only after a successful read. A binder
                // failure, a remote exception or a zero reply therefore all give false, and the
                // catch adds nothing.
                boolean supported = false;
                try {
                    data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,247));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    supported = reply.readInt() != 0;
                } catch (Throwable e) {
                    // any failure is reported as unsupported
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return supported;
            }


            @Override
            public String getOaidFor(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.timer(new byte[]{} ,2));
                    // packageName is the only argument and must follow the token, matching the
                    // single readString in case 4. A null packageName is written as a null string.
                    data.writeString(packageName);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }


            @Override
            public String getVaidFor(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.timer(new byte[]{} ,28));
                    // Same layout as getOaidFor but with code 5, which the service routes to
                    // getVaidFor.
                    data.writeString(packageName);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

        }
    }
}
