/*
 * Static shortcut returning whatever activity GameApplication reports, read fresh on each call.
 */
package ad.core.common.context.holder;

import android.app.Activity;

import com.mdysr.mi.GameApplication;

public class ActivityTracker {
    public static Activity getCurrentActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }
}
