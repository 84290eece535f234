// Stand-in for the ad SDK's interstitial loader: loads one plain ad at once, no network.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns, unlike the SDK, which answers asynchronously after
     * its ad request.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (tagId == null || tagId.isEmpty()) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(-100, "no tag id"));
            return;
        }
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
    }
}
