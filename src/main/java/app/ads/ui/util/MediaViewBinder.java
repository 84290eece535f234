/*
 * Only marks the view clickable, so it receives tap events itself.
 */
package app.ads.ui.util;

import android.view.View;

/** Lets an ad network's media view take the clicks on it. */
public class MediaViewBinder {
    public static void bindViews(View view) {
        view.setClickable(true);
    }
}
