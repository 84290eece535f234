package sdk.lib.util.core;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mdysr.mi.GameApplication;

/** Places named containers (the channel's banner) over the activity in front. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** A small container at the top left of the activity in front, tagged with the name; null without an activity. */
    public FrameLayout createContainer(String name) {
        Activity activity = GameApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(activity);
        container.setTag(name);
        activity.addContentView(container, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        return container;
    }
}
