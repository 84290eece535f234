/*
 * Inflates a layout in the current activity. It returns null when there is no activity or the
 * layout id is 0.
 */
package ad.sdk.common.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import ad.sdk.common.common.core.SlotState;

public class SplashViewFactory {
    private static final SplashViewFactory INSTANCE = new SplashViewFactory();

    public static SplashViewFactory getInstance() {
        return INSTANCE;
    }

    public View createView(int layoutId, boolean attachToRoot) {
        Activity activity = SlotState.getInstance().getCurrentActivity();
        if (activity == null || layoutId == 0) {
            return null;
        }
        // With no root, the inflated view comes back detached, and the caller has to add it to a
        // parent.
        return LayoutInflater.from(activity).inflate(layoutId, null, attachToRoot);
    }
}
