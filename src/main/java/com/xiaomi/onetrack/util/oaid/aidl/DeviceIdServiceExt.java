/*
 * Same binder pattern as the plain device-id service, under its own descriptor. asInterface picks
 * a local implementation or a Proxy. The proxy's single call marshals three strings as transaction
 * code 1 and returns the string reply, or null on failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.codec.decoder.StringDecoder;

public interface DeviceIdServiceExt extends IInterface {
  abstract class Stub extends Binder implements DeviceIdServiceExt {
    public static DeviceIdServiceExt asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }

      // Returns the local object only when it really implements DeviceIdServiceExt; any other
      // result falls through to a new Proxy.
      IInterface iin = obj.queryLocalInterface(StringDecoder.instance2(new byte[]{} ,126));
      if (iin == null || !(iin instanceof DeviceIdServiceExt)) {
      } else {
        return (DeviceIdServiceExt) iin;
      }
      return new Stub.Proxy(obj);
    }

    public static class Proxy implements DeviceIdServiceExt {
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      /**
       * Argument order in the parcel is fixed: first, second, third. The finally block recycles
       * both parcels whether the call returns a value or drops to the null return.
       */
      public String queryIdentifierPlain(String first, String second, String third) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,225));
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
