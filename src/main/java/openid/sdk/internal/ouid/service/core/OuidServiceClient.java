/*
 * Binds to an external ID service and asks it for an identifier tied to the caller's package name
 * and a hex hash of the caller's first signing certificate. getId must run off the main thread. If
 * no binder is held, it binds and blocks on lock until the connection callback stores the binder
 * and notifies, or until three seconds pass. requestId then fills the cached package name and
 * digest once and makes the remote call.
 */
package openid.sdk.internal.ouid.service.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.remote.ouid.service.IOuidService;

import strdecode.core.impl.text.util.PrimaryStringDecoder;
import strdecode.core.impl.text.util.SecondaryStringDecoder;

public class OuidServiceClient {
    /**
     * Set and cleared by the connection callbacks; getId binds only while this is null.
     */
    public IOuidService idService = null;
    public String packageName = null;
    public String signatureDigest = null;
    public final Object lock = new Object();
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assigned before notify, because the thread waiting in getId reads idService as soon
            // as it wakes.
            idService = IOuidService.Stub.asInterface(service);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            idService = null;
        }
    };

    public static class Holder {
        public static final OuidServiceClient INSTANCE = new OuidServiceClient();
    }

    private OuidServiceClient() {
    }

    public boolean isSupported(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            String servicePackage = PrimaryStringDecoder.decode(new byte[]{}, 114);
            PackageInfo packageInfo = manager.getPackageInfo(servicePackage, 0);
            // API 28 and later read getLongVersionCode; on either path an installed package with
            // version code 0 counts as unsupported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    return true;
                } else {
                    return false;
                }
            }
            if (packageInfo != null && packageInfo.versionCode >= 1) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String requestId(Context context, String type) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        // The digest is computed once and cached; if hashing fails it stays null and is tried
        // again on the next call.
        if (TextUtils.isEmpty(signatureDigest)) {
            String digest = null;
            Signature[] signatures;
            try {
                signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            if (signatures != null && signatures.length > 0) {
                String algorithm = SecondaryStringDecoder.decode(new byte[]{}, 225);
                byte[] certBytes = signatures[0].toByteArray();
                try {
                    MessageDigest md = MessageDigest.getInstance(algorithm);
                    if (md != null) {
                        byte[] hash = md.digest(certBytes);
                        StringBuilder builder = new StringBuilder();
                        // OR-ing 0x100 keeps the leading zero: byte 0x0a gives "10a", and
                        // substring(1, 3) yields "0a".
                        for (byte b : hash) {
                            // two lowercase hex digits per byte
                            builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                        }
                        digest = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureDigest = digest;
        }
        String result = idService.getId(packageName, signatureDigest, type);
        // A null or empty reply from the service becomes "", so this method returns a non-null
        // string unless the call throws.
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Synchronized so that concurrent callers share one bind attempt and one wait instead of each
     * binding separately.
     */
    public synchronized String getId(Context context, String type) {

        // The blocking wait below would stall the main thread, so calls made from it throw
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(PrimaryStringDecoder.decode(new byte[]{}, 111));
        }

        if (idService == null) {
            Intent service = new Intent();
            ComponentName component = new ComponentName(PrimaryStringDecoder.decode(new byte[]{}, 176),
                    SecondaryStringDecoder.decode(new byte[]{}, 40));
            service.setComponent(component);
            service.setAction(PrimaryStringDecoder.decode(new byte[]{}, 153));
            // If bindService returns false there is no wait, idService stays null and the method
            // returns "".
            if (context.bindService(service, connection, Context.BIND_AUTO_CREATE)) {
                // wait up to 3 seconds for onServiceConnected
                synchronized (lock) {
                    try {
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Still null after a timeout or an interrupted wait, so return an empty ID rather than
            // call a missing binder.
            if (idService == null) {
                return "";
            }
        }

        try {
            return requestId(context, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }
}
