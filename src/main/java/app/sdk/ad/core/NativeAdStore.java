/*
 * Eager singleton whose getItem forwards the id to NativeAdProxy's singleton and returns whatever
 * comes back, typed as Object.
 */
package app.sdk.ad.core;

import ad.view.container.NativeAdProxy;

/** The stored native ads by id. */
public class NativeAdStore {
    private static final NativeAdStore INSTANCE = new NativeAdStore();

    public static NativeAdStore getInstance() {
        return INSTANCE;
    }

    public Object getItem(int id) {
        return NativeAdProxy.getInstance().getNativeDataById(id);
    }
}
