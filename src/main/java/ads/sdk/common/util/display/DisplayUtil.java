/*
 * Converts dp to pixels with rounding: at density 2.75, 10 dp is 27.5, which rounds to 28.
 */
package ads.sdk.common.util.display;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
