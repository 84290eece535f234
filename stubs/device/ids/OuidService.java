// Stand-in for the phone's OUID id service (a device part): answers IOuidService.getId over its binder as the remote service would.
package device.ids;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.repackage.remote.ouid.service.IOuidService;

import java.util.UUID;

public class OuidService extends Binder {
    // One open id for this device, made when the service starts.
    private final String ouid = UUID.randomUUID().toString();

    public String getOuid() {
        return ouid;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IOuidService.Stub.TRANSACTION_getId) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(IOuidService.Stub.DESCRIPTOR);
        String pkgName = data.readString();
        data.readString();
        String type = data.readString();
        reply.writeNoException();
        reply.writeString(pkgName != null && "OUID".equals(type) ? ouid : null);
        return true;
    }
}
