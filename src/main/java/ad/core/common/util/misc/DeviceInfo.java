/*
 * Converts the application's display size from pixels to rounded dp.
 */
package ad.core.common.util.misc;

import android.app.Application;
import android.util.DisplayMetrics;

public class DeviceInfo {
    public static ScreenInfo getScreenInfo(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Dividing by density gives dp; for example, 1080 px at density 2.75 is 392.7, which
        // rounds to 393.
        return new ScreenInfo(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density));
    }
}
