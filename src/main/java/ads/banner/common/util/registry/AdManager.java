package ads.banner.common.util.registry;

import android.view.View;
import android.view.ViewGroup;

/** Takes a native ad's view off the screen when it is torn down. */
public class AdManager {
    public static void unregister(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
