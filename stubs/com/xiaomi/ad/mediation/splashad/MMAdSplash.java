// Stand-in for the ad SDK's splash ad: shows its plain ad in the container at once, no network.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdSkip();
        void onAdDismissed();
        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        if (tagId == null || tagId.isEmpty()) {
            listener.onError(new MMAdError(-100, "no tag id"));
            return;
        }
        boolean[] closed = {false};
        StandInAdView view = new StandInAdView(activity, listener::onAdClicked, () -> {
            closed[0] = true;
            listener.onAdSkip();
        });
        view.showIn(config.container, activity);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!closed[0]) {
                view.remove();
                listener.onAdDismissed();
            }
        }, config.splashAdTimeOut > 0 ? config.splashAdTimeOut : 5000);
    }
}
