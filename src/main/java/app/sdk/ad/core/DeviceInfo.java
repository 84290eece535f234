package app.sdk.ad.core;

import ad.view.container.NativeAdProxy;

/** The stored native ads by id. */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public Object getItem(int id) {
        return NativeAdProxy.getInstance().getNativeDataById(id);
    }
}
