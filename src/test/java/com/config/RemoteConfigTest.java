/*
 * Checks that the remote-config calls fall back to empty strings once native setup has failed, and
 * that the loaded callback counts only a notify made after it was registered.
 */
package com.config;

import framework.app.core.core.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void configAnswersDefaultsWithoutTheNativeLibrary() {
        // Initialising with a library name that cannot be loaded makes init throw and leaves the
        // config disabled, so the calls below must take their fallback path instead of native
        // methods.
        assertThrows(UnsatisfiedLinkError.class, () -> com.belviren.NativeBridge.init("no_such_native_lib"));
        assertFalse(AppConfig.getInstance().isEnabled());
        // A call of a native method would throw UnsatisfiedLinkError here.
        assertEquals("", RemoteConfig.loadConfig("ad_switch"));
        assertEquals("", RemoteConfig.loadDefaultConfig());
        assertEquals("", RemoteConfig.getConfigValue("ad_switch"));
        RemoteConfig.releaseSdk();
    }

    @Test
    public void loadedCallbackIsCalledOnNotify() {
        int[] calls = {0};
        // This notify comes before any callback is registered and must not be counted; the final
        // total of 1 comes only from the notify made after registration.
        RemoteConfig.notifyCallback();
        RemoteConfig.reportCallback(() -> calls[0]++);
        RemoteConfig.notifyCallback();
        assertEquals(1, calls[0]);
    }
}
