// Stand-in for a loaded banner of the ad SDK: shows its plain ad in the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();
        void onAdDismissed();
        void onAdRenderFail(int code, String message);
        void onAdShow();
    }

    private final Activity activity;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, MMAdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        StandInAdView view = new StandInAdView(activity, listener::onAdClicked, listener::onAdDismissed);
        view.showIn(config.container, activity);
        listener.onAdShow();
    }
}
