/*
 * Carries a width and height pair and passes both unchanged to ScreenSize's constructor.
 */
package ad.core.common.util.misc;

import app.ads.common.core.support.ScreenSize;

/** Screen size in dp. */
public class ScreenInfo extends ScreenSize {
    public ScreenInfo(int width, int height) {
        super(width, height);
    }
}
