/*
 * Tests the OUID entry points against Robolectric's package manager and service binding. Support
 * is decided at init from whether the id service package is installed, and the OUID comes from a
 * bound OuidService. OuidSdk and the client's Holder keep static state, so forgetEarlierApp resets
 * it before each test so that one test's init or binding does not carry into the next.
 */
package openid.sdk.api.ouid.client.entry;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import device.ids.OuidService;

import openid.sdk.internal.ouid.service.core.OuidSdk;
import openid.sdk.internal.ouid.service.core.OuidServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OuidApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierApp() {
        OuidSdk.initialized = false;
        OuidSdk.supported = false;
        OuidServiceClient.Holder.INSTANCE.idService = null;
    }

    // The client refuses the main thread: ask on a worker while the main looper delivers the connection.
    private static String getOuidOffMain(Application app) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<String> answer = worker.submit((Callable<String>) () -> OuidApi.getOUID(app));
            while (!answer.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return answer.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void supportFollowsTheInstalledIdService() {
        // Calling isSupported before init throws.
        assertThrows(RuntimeException.class, OuidApi::isSupported);
        OuidApi.init(app);
        assertFalse(OuidApi.isSupported());

        PackageInfo service = new PackageInfo();
        service.packageName = "PrimaryStringDecoder#114";
        // Once the package is installed at version 1, init must run again for support to be seen.
        service.setLongVersionCode(1);
        shadowOf(app.getPackageManager()).installPackage(service);
        OuidApi.init(app);
        assertTrue(OuidApi.isSupported());
    }

    @Test
    public void ouidComesFromTheBoundIdService() throws Exception {
        OuidService phone = new OuidService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("PrimaryStringDecoder#176", "SecondaryStringDecoder#40"), phone);
        OuidApi.init(app);
        // On the test's main thread getOUID throws IllegalStateException, which is why the answer
        // is fetched on a worker.
        assertThrows(IllegalStateException.class, () -> OuidApi.getOUID(app));
        assertEquals(phone.getOuid(), getOuidOffMain(app));
    }

    @Test
    public void noOuidWithoutTheIdService() throws Exception {
        OuidApi.init(app);
        // With no service bound, the result is an empty string rather than an exception.
        assertEquals("", getOuidOffMain(app));
    }
}
