/*
 * Converts dp to pixels with rounding: 3 dp at density 1.5 is 4.5, which rounds to 5.
 */
package app.ads.common.core.display;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
