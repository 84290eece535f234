/*
 * Sets the content layout first, then sizes the window, converting dp to pixels with the screen
 * density.
 */
package app.ui.app;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the given width and height in dp (a negative size is a layout constant such as wrap_content). */
public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        float density = context.getResources().getDisplayMetrics().density;
        // Negative values pass through so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
        // meaning; for example, width 300 at density 2.0 becomes 600 px, and the cast drops any
        // fraction.
        getWindow().setLayout(width < 0 ? (int) width : (int) (width * density),
                height < 0 ? (int) height : (int) (height * density));
    }
}
