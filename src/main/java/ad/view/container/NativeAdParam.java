/*
 * Passes all six values unchanged to AdInfo's constructor and adds no state of its own.
 */
package ad.view.container;

import app.ui.preview.model.AdInfo;

/** The description of a native ad the game asks to show or close. */
public class NativeAdParam extends AdInfo {
    public NativeAdParam(int id, String placement, String showType, String openType, int style, Listener listener) {
        super(id, placement, showType, openType, style, listener);
    }
}
