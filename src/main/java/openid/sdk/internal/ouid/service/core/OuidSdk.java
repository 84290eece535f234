/*
 * Process-wide flags that OuidApi.init sets and that each ID query reads.
 */
package openid.sdk.internal.ouid.service.core;

public class OuidSdk {
    public static boolean supported = false;
    public static boolean initialized = false;
}
