package app.ads.common.core.support;

import android.app.Application;

import app.core.common.util.core.DeviceInfo;

public class ResponseBuilder {
    public static ScreenSize build(Application application) {
        return DeviceInfo.getScreenMetrics(application);
    }
}
