// Stand-in for a loaded interstitial of the ad SDK: its plain ad covers the activity until closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAdView;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);
        void onAdClosed(MMFullScreenInterstitialAd ad);
        void onAdShown(MMFullScreenInterstitialAd ad);
        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private StandInAdView view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (view != null) {
            listener.onAdRenderFail(this, -200, "already shown");
            return;
        }
        view = new StandInAdView(activity, () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        view.showIn(null, activity);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (view != null) {
            view.remove();
        }
    }
}
