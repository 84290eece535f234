/*
 * Keeps one full-screen FrameLayout per name on top of the current activity's content view. Each
 * call makes sure the layer belongs to that activity and is attached before returning it.
 */
package ad.sdk.core.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import ad.sdk.common.common.core.SlotState;

/** Named full-screen layers over the activity in front, for ads that have no host. */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();
    private final HashMap<String, FrameLayout> containers = new HashMap<>();

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public ViewGroup getContainer(String name) {
        // Expects a current activity. A null one would fail at findViewById.
        Activity activity = SlotState.getInstance().getCurrentActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = containers.get(name);
        // A layer created for an earlier activity is replaced in the map by a new one for the
        // current activity.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            containers.put(name, container);
        }
        // Re-adds the layer only when it is not already a child of content, so repeated calls do
        // not stack it.
        if (container.getParent() != content) {
            ad.sdk.common.core.util.ViewUtils.removeFromParent(container);
            content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return container;
    }
}
