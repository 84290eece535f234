package ad.core.common.util.misc;

import app.ads.common.core.support.Response;

/** Screen size in dp. */
public class ScreenInfo extends Response {
    public ScreenInfo(int width, int height) {
        super(width, height);
    }
}
