// Stand-in for the ad SDK's rewarded-video loader: loads one plain ad at once, no network.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    /**
     * Calls back before load returns, unlike the SDK, which answers asynchronously.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (tagId == null || tagId.isEmpty()) {
            listener.onRewardVideoAdLoadError(new MMAdError(-100, "no tag id"));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
    }
}
