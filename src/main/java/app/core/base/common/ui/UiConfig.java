/*
 * Records whether the activity is in landscape when prepare is called; getLayoutType returns 0
 * until prepare has run and does not follow later rotations by itself.
 */
package app.core.base.common.ui;

import android.app.Activity;
import android.content.res.Configuration;

/** Which notice layout fits the screen: 0 in portrait, 1 in landscape. */
public class UiConfig {
    private static final UiConfig INSTANCE = new UiConfig();
    private int layoutType;

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public void prepare(Activity activity) {
        layoutType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
