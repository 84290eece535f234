package app.ui.preview.feed.views;

import android.content.Context;

import ads.sdk.ui.view.dialog.CardAdView;
import app.ui.preview.feed.NativeAdItem;

/** A native ad view the manager picks; it shows the ad as a card with its bottom bar. */
public class SdkAdView extends CardAdView {
    public SdkAdView(Context context, NativeAdItem item) {
        super(context, item);
    }
}
