package app.ui.preview.feed;

import app.ui.preview.NativeAdData;
import app.ui.preview.model.AdInfo;

/** A native ad in the feed. */
public class NativeAdItem extends NativeAdData {
    public NativeAdItem(AdInfo adInfo, String title, String desc, String buttonText) {
        super(adInfo, title, desc, buttonText);
    }
}
