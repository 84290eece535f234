/*
 * Reads the width and height in pixels from the context's display metrics and returns them as a
 * ScreenSize.
 */
package app.core.common.util.core;

import android.content.Context;
import android.util.DisplayMetrics;

import app.ads.common.core.support.ScreenSize;

/** The screen's size. */
public class DeviceInfo {
    public static ScreenSize getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }
}
