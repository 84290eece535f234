/*
 * Returns true only for a non-null activity in portrait; landscape, an undefined orientation and a
 * null activity all give false.
 */
package app.ads.common.core.display;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceHelper {
    public static boolean isPortrait(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
