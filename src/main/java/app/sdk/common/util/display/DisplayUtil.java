/*
 * Multiplies dp by the screen density and rounds, so at density 2.75, 10dp gives 28px.
 */
package app.sdk.common.util.display;

import android.content.Context;

/** Converts dp to pixels on the device's screen. */
public class DisplayUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
