/*
 * Client proxy for a remote service that reports an ad identifier and tracking-limit state. Each
 * remote call obtains two parcels, writes an interface token, sends a fixed code (6 for reset, 3
 * for getGaid, 2 for isTrackingLimited) and recycles both parcels in finally. isLimitEnabled
 * answers false locally with no binder call. Failures never reach the caller: reset drops them,
 * getGaid yields null and isTrackingLimited yields false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

public interface LimitService extends IInterface {
  void reset();

  boolean isLimitEnabled();

  String getGaid();

  boolean isTrackingLimited();

  abstract class Stub extends Binder implements LimitService {
    public static class Proxy implements LimitService {
      private IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void reset() {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,36));
          // No value is read back; readException only surfaces a remote failure, which the catch
          // then discards.
          this.remote.transact(6, _data, _reply, 0);
          _reply.readException();
        } catch (Throwable e) {
          // failures are ignored
        } finally {
          _reply.recycle();
          _data.recycle();
        }

      }

      @Override
      public boolean isLimitEnabled() {
        return false;
      }

      @Override
      public String getGaid() {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        String gaid;
        try {
          _data.writeInterfaceToken(StringDecoder.instance2(new byte[]{} ,226));
          this.remote.transact(3, _data, _reply, 0);
          _reply.readException();
          gaid = _reply.readString();
          // Returning from inside try still runs finally, so the parcels are recycled before the
          // caller receives the value.
          return gaid;
        } catch (Throwable e) {
          gaid = null;
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return gaid;
      }

      @Override
      public boolean isTrackingLimited() {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(StringDecoder2.timer(new byte[]{} ,48));
          this.remote.transact(2, _data, _reply, 0);
          _reply.readException();
          // The boolean arrives as an int, and any non-zero value counts as true. A zero reply, or
          // any thrown error, falls through to the false return after the parcels are recycled.
          if (_reply.readInt() != 0) {
            return true;
          }
        } catch (Throwable e) {
          e.printStackTrace();
        } finally {
          _reply.recycle();
          _data.recycle();
        }

        return false;
      }
    }
  }
}
