/*
 * Binder interface for reading one identifier string. Stub registers itself under a descriptor in
 * its constructor, so a same-process lookup can find it. Proxy sends transaction code 1 carrying
 * only an interface token and reads back the string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

public interface IdService extends IInterface {
  String getId();

  abstract class Stub extends Binder implements IdService {
    public Stub() {
      this.attachInterface(this, StringDecoder.instance2(new byte[]{} ,68));
    }

    /**
     * A non-null result of queryLocalInterface is cast straight to IdService; otherwise the binder
     * is wrapped in a Proxy.
     */
    public IdService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        IInterface iInterface = binder.queryLocalInterface(StringDecoder2.timer(new byte[]{} ,178));
        return (IdService) (iInterface != null ? iInterface : new Proxy(binder));
      }
    }
  }

  class Proxy implements IdService {
    private IBinder remote;

    public Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return this.remote;
    }

    @Override
    public String getId() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      // id stays null if transact, readException or readString throws, so the caller sees null for
      // any failure rather than an exception.
      String id = null;
      try {
        data.writeInterfaceToken(StringDecoder2.timer(new byte[]{} ,120));
        this.remote.transact(1, data, reply, 0);
        reply.readException();
        id = reply.readString();
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        reply.recycle();
        data.recycle();
      }
      return id;
    }
  }
}
