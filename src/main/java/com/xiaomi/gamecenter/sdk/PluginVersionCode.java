/*
 * Supplies the plugin's version numbers. Each getter first offers the call to PatchProxy and
 * returns the proxy's result when isSupported is set. Otherwise the getter parses a built-in
 * decimal string with Integer.parseInt, which throws NumberFormatException if that text is not a
 * valid int.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringguard.runtime.core.decode.impl.StringDecoder;

public class PluginVersionCode {
    /**
     * Passed to PatchProxy.proxy on every call, where it decides whether the proxied result
     * replaces the built-in value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        } else {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 233));
        }
    }

    public static int getTargetVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        } else {
            // This has the same fallback as getVersionCode but uses separate built-in text, so the
            // two values can differ.
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 173));
        }
    }

    /**
     * Both name constants are null, so any caller that reads them must handle null.
     */
    public static final String PLUGIN_PACKAGE_NAME = null;

    public static final String PLUGIN_VERSION_NAME = null;

}
