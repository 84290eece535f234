/*
 * Public entry point for the ID lookup. init must run first: it checks whether the ID service is
 * present and sets the shared flags in OuidSdk. Until then, isSupported and getOUID throw a
 * RuntimeException. getOUID asks the singleton client for an ID of type "OUID" using the
 * application context.
 */
package openid.sdk.api.ouid.client.entry;

import android.content.Context;

import openid.sdk.internal.ouid.service.core.OuidSdk;
import openid.sdk.internal.ouid.service.core.OuidServiceClient;

public class OuidApi {
    public static boolean isSupported() {
        if (!OuidSdk.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidSdk.supported;
    }

    public static String getOUID(Context context) {
        if (!OuidSdk.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidServiceClient.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }

    public static void init(Context context) {
        OuidSdk.supported = OuidServiceClient.Holder.INSTANCE.isSupported(context.getApplicationContext());
        OuidSdk.initialized = true;
    }
}
