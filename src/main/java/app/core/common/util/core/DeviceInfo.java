package app.core.common.util.core;

import android.content.Context;
import android.util.DisplayMetrics;

import app.ads.common.core.support.Response;

/** The screen's size. */
public class DeviceInfo {
    public static Response getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Response(dm.widthPixels, dm.heightPixels);
    }
}
