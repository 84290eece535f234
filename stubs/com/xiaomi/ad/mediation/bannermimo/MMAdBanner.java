// Stand-in for the ad SDK's banner loader: loads one plain ad at once, no network.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);
        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final Activity activity;
    private final String tagId;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * The listener runs before load returns, unlike the SDK, which answers asynchronously after
     * its ad request.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (tagId == null || tagId.isEmpty()) {
            listener.onBannerAdLoadError(new MMAdError(-100, "no tag id"));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config)));
    }
}
