/*
 * Checks the OAID service helper and the binder proxies against fake Binder objects instead of
 * real device services. ShadowApplication binds the helper's intent straight to an
 * IdServiceBinder, so the helper gets its answer back during the call. The proxy tests wrap fake
 * binders directly and check that codes, arguments and remote exceptions pass through them. These
 * fakes answer in three ways: by echoing, by refusing with a SecurityException, or by always
 * writing 1.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.IdService;
import com.xiaomi.onetrack.util.oaid.aidl.LimitService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidInterface;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OaidServiceTest {
    /** The device's id service for the test: past the interface token it answers by call code, echoing its argument. */
    private static class IdServiceBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.readInt(); // the interface token, as the test runtime writes it
            // A string follows the token and is read without being used, so for codes 4 and up the
            // echoed argument is the second string in the parcel.
            data.readString();
            reply.writeNoException();
            if (code == 3) {
                reply.writeInt(1);
            } else {
                // For example, code 4 with argument com.a answers "4 com.a", and code 1 answers
                // "id-1".
                reply.writeString(code >= 4 ? code + " " + data.readString() : "id-" + code);
            }
            return true;
        }
    }

    @Test
    public void serviceOaidIsAskedFromTheBoundIdService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication device = Shadows.shadowOf(app);
        device.setBindServiceCallsOnServiceConnectedDirectly(true);
        // Before any service is registered for the intent, the helper returns an empty string.
        assertEquals("", new ServiceOaidHelper().getOaid(app));

        // the service under the helper's (hidden) intent
        Intent intent = new Intent("StringDecoder2#9").setPackage("StringDecoder#12");
        // Binding this intent now connects straight to IdServiceBinder, whose transaction 1 gives
        // id-1.
        device.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("StringDecoder#12", "IdService"), new IdServiceBinder());
        assertEquals("id-1", new ServiceOaidHelper().getOaid(app));
    }

    @Test
    public void idProxiesSendTheirArgumentsReachRemoteServicesAndSurviveRefusals() {
        IBinder remote = new IdServiceBinder();
        OaidInterface oaid = OaidInterface.Stub.asInterface(remote);
        // getOaidFor uses code 4 and getVaidFor uses code 5, so the echo proves that both the code
        // and the argument reached the binder.
        assertEquals("4 com.a", oaid.getOaidFor("com.a"));
        assertEquals("5 com.b", oaid.getVaidFor("com.b"));
        assertSame(remote, oaid.asBinder());
        IdService.Stub local = new IdService.Stub() {
            @Override
            public String getId() {
                return "local";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The answer id-1 rather than "local" shows that asInterface wrapped the remote binder in
        // a proxy.
        assertEquals("id-1", local.asInterface(remote).getId());

        Binder refusing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every transaction reports a SecurityException; the proxies turn it into null or
                // false instead of passing it on.
                reply.writeException(new SecurityException("refused"));
                return true;
            }
        };
        assertNull(new IDeviceIdService.IDeviceIdServiceProxy(refusing).getOaid());
        assertFalse(new IDeviceIdService.IDeviceIdServiceProxy(refusing).isSupported());
        assertNull(new IOaidService.IOaidServiceProxy(refusing).getVaid());
        // no parcel was recycled twice
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty());
    }

    @Test
    public void serviceAnsweringOneMeansSupportedAndTrackingLimited() {
        Binder answeringOne = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // The proxies read this 1 as true for both boolean queries.
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new IDeviceIdService.IDeviceIdServiceProxy(answeringOne).isSupported());
        assertTrue(new LimitService.Stub.Proxy(answeringOne).isTrackingLimited());
    }
}
