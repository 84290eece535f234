/*
 * Native ad view that adds nothing of its own: the constructor hands the context and ad data
 * straight to CardAdView, which builds the card.
 */
package ads.banner.view;

import android.content.Context;

import ads.sdk.ui.view.dialog.CardAdView;
import app.ui.preview.NativeAdData;

/** The default native ad view: the ad as a card with its bottom bar. */
public class NativeAdView extends CardAdView {
    public NativeAdView(Context context, NativeAdData item) {
        super(context, item);
    }
}
