package app.sdk.ad.reward;

import app.ui.preview.feed.NativeAdItem;
import app.ui.preview.model.AdInfo;

/** A native ad shown on the reward-video screen. */
public class RewardItem extends NativeAdItem {
    public RewardItem(AdInfo adInfo, String title, String desc, String buttonText) {
        super(adInfo, title, desc, buttonText);
    }
}
