// Stand-in for a loaded rewarded video of the ad SDK: its plain ad "plays" for VIDEO_MS, then rewards;
// closing it earlier skips the video without a reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.StandInAdView;

public class MMRewardVideoAd {
    public static final long VIDEO_MS = 5000;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);
        void onAdClicked(MMRewardVideoAd ad);
        void onAdClosed(MMRewardVideoAd ad);
        void onAdVideoComplete(MMRewardVideoAd ad);
        void onAdVideoSkipped(MMRewardVideoAd ad);
        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private StandInAdView view;
    private boolean complete;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = new StandInAdView(activity, () -> listener.onAdClicked(this), () -> {
            handler.removeCallbacksAndMessages(null);
            if (!complete) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        });
        view.showIn(null, activity);
        listener.onAdShown(this);
        handler.postDelayed(() -> {
            complete = true;
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
        }, VIDEO_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            view.remove();
        }
    }
}
