/*
 * Thin wrapper that creates one CardAdView at construction and forwards to it: setViewHost
 * displays the card in the given host, getBottomView returns the card's bottom view, and
 * cancelTimer calls cleanup with 0.
 */
package app.sdk.ad.reward.view;

import android.app.Activity;
import android.view.View;

import ad.view.container.ViewHost;
import ads.sdk.ui.view.dialog.CardAdView;
import app.ui.preview.NativeAdData;

/** Shows a reward item as a card in the screen's host, with its bottom bar apart. */
public class RewardVideoPresenter {
    private final CardAdView view;

    public RewardVideoPresenter(Activity activity, NativeAdData item) {
        view = new CardAdView(activity, item);
    }

    public void setViewHost(ViewHost host) {
        view.display(host);
    }

    public View getBottomView() {
        return view.getBottomView();
    }

    /** Stops the card without reporting it closed. */
    public void cancelTimer() {
        view.cleanup(0);
    }
}
