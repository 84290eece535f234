/*
 * Loads and shows reward video ads through the mediation SDK for ad slots, caching each loaded ad
 * under its slot id. loadAd builds an MMAdConfig sized for the game's orientation and, on success,
 * stores the ad in adsById and tells the slot it is loaded and ready. showAd expects that cached
 * ad: it clears the shared rewarded flag, attaches listeners that forward show, click and error
 * events to the slot and set the flag on completion or reward, then plays the ad. On close,
 * closeAd reports completion or error from the flag, destroys the slot and drops its cache entry,
 * so each load serves one show.
 */
package ad.rewardvideo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.core.common.common.config.GameConfig;
import ad.view.container.ViewHost;
import ad.core.common.log.Logger;
import ad.core.slot.base.AdParams;
import ad.view.container.AdSlot;
import ad.support.text.codec.strings.StringDecoder;
import ad.support.text.codec.strings.StringDecoder2;

public class RewardVideoHelper {
    /**
     * A single flag for the whole helper, not one per slot: showAd resets it, the completion and
     * reward callbacks set it, and closeAd reads it.
     */
    public boolean rewarded;
    public String logTag = StringDecoder2.decode(new byte[]{},170);
    /**
     * Keyed by slot id; filled on load success, read by showAd, emptied by destroyAd (value set to
     * null) or closeAd (entry removed).
     */
    public HashMap<Integer, MMRewardVideoAd> adsById = new HashMap<>();

    public RewardVideoHelper() {
    }

    /**
     * The result arrives later through the listener; only the no-activity case fails at once, and
     * then nothing is loaded.
     */
    public void loadAd(AdSlot slot) {
        Activity activity = ViewHost.getInstance().getActivity();
        if (activity == null) {
            Logger.warn(StringDecoder.decode(new byte[]{},173), this.logTag + StringDecoder.decode(new byte[]{},175));
            slot.onError(StringDecoder.decode(new byte[]{},41), StringDecoder.decode(new byte[]{},249), "", "");
        } else {
            MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), slot.getPlacementId());
            Logger.log(StringDecoder.decode(new byte[]{},194), this.logTag + StringDecoder2.decode(new byte[]{},189));
            MMAdConfig adConfig = new MMAdConfig();
            // Both orientation branches below overwrite these image sizes, so only the reward
            // count, reward name and user id set here survive unchanged.
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.rewardCount = 5;
            adConfig.rewardName = StringDecoder2.decode(new byte[]{},189);
            adConfig.userId = StringDecoder2.decode(new byte[]{},34);
            // orientation 0 means landscape
            boolean landscape = GameConfig.getInstance().getOrientation() == 0;
            // Example: orientation 0 gives a horizontal video with image and view both 1920x1080;
            // any other value gives a vertical one at 1080x1920.
            if (landscape) {
                adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                adConfig.imageHeight = 1080;
                adConfig.imageWidth = 1920;
                adConfig.viewWidth = 1920;
                adConfig.viewHeight = 1080;
            } else {
                adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                adConfig.viewWidth = 1080;
                adConfig.viewHeight = 1920;
            }

            // The loader gets the application context, while the activity given here is what the
            // SDK uses to present the video.
            adConfig.setRewardVideoActivity(activity);
            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoadError(MMAdError error) {
                    Logger.warn(StringDecoder2.decode(new byte[]{},165), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},166) + error.errorCode + StringDecoder.decode(new byte[]{},218) + error.externalErrorCode + StringDecoder2.decode(new byte[]{},75) + error.errorMessage);
                    // The numeric error code is passed as text, and the external code and message
                    // are joined into the last argument.
                    slot.onError(StringDecoder.decode(new byte[]{},217), "", "" + error.errorCode, StringDecoder.decode(new byte[]{},109) + error.externalErrorCode + StringDecoder2.decode(new byte[]{},243) + error.errorMessage);
                }

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.log(StringDecoder2.decode(new byte[]{},110), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},162));
                    // An earlier ad stored under the same slot id is replaced.
                    RewardVideoHelper.this.adsById.put(slot.getId(), mmRewardVideoAd);
                    slot.onLoaded();
                    slot.onReady();
                }
            });
        }
    }

    /**
     * The activity is checked before the cached ad, so a missing activity is reported even when an
     * ad is ready.
     */
    public void showAd(final AdSlot slot, final AdParams params) {
        MMRewardVideoAd ad = this.adsById.get(slot.getId());
        Activity activity = ViewHost.getInstance().getActivity();
        if (activity == null) {
            Logger.warn(StringDecoder.decode(new byte[]{},185), this.logTag + StringDecoder.decode(new byte[]{},247));
            slot.onError(StringDecoder.decode(new byte[]{},228), StringDecoder.decode(new byte[]{},189), "", "");
        } else if (ad != null) {
            // Cleared before attaching listeners so each show starts unrewarded, whatever the
            // previous show earned.
            this.rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    // Skipping only logs; if no reward or completion arrived, closing afterwards
                    // reports an error.
                    Logger.log(StringDecoder2.decode(new byte[]{},219), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},160));
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    Logger.warn(StringDecoder.decode(new byte[]{},146), RewardVideoHelper.this.logTag + StringDecoder.decode(new byte[]{},53) + error.errorCode + StringDecoder.decode(new byte[]{},208) + error.externalErrorCode + StringDecoder2.decode(new byte[]{},130) + error.errorMessage);
                    slot.onError(StringDecoder2.decode(new byte[]{},67), "", "" + error.errorCode, StringDecoder2.decode(new byte[]{},105) + error.externalErrorCode + StringDecoder.decode(new byte[]{},34) + error.errorMessage);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    Logger.log(StringDecoder.decode(new byte[]{},245), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},204));
                    // Reaching the end of the video counts as rewarded, just like the reward
                    // callback below.
                    RewardVideoHelper.this.rewarded = true;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{},167), RewardVideoHelper.this.logTag + StringDecoder.decode(new byte[]{},67));
                    slot.onClick();
                }

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    Logger.log(StringDecoder.decode(new byte[]{},154), RewardVideoHelper.this.logTag + StringDecoder.decode(new byte[]{},226));
                    slot.onShow();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Logger.log(StringDecoder.decode(new byte[]{},82), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},148));
                    RewardVideoHelper.this.rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{},236), RewardVideoHelper.this.logTag + StringDecoder2.decode(new byte[]{},138));
                    // Closing is the only path that reports the final outcome to the slot.
                    RewardVideoHelper.this.closeAd(slot);
                }
            });
            ad.showAd(activity);
        } else {
            // Reached when the slot was never loaded, its load failed, or its ad was already
            // closed or destroyed.
            Logger.warn(StringDecoder2.decode(new byte[]{},19), this.logTag + StringDecoder2.decode(new byte[]{},200));
            slot.onError(StringDecoder2.decode(new byte[]{},23), StringDecoder2.decode(new byte[]{},95), "", "");
        }
    }

    /**
     * The key is kept with a null value, so a later showAd for this slot finds no ad and takes its
     * error branch; any exception here is caught and ignored.
     */
    public void destroyAd(AdSlot slot) {
        try {
            int slotId = slot.getId();
            MMRewardVideoAd ad = this.adsById.get(slotId);
            if (ad != null) {
                this.adsById.put(slotId, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null slot does nothing; otherwise the slot gets onComplete or onError, then always
     * onDestroy, and its cache entry is removed without calling destroy on the ad.
     */
    public void closeAd(AdSlot slot) {
        if (slot != null) {
            if (this.rewarded) {
                slot.onComplete();
            } else {
                slot.onError(StringDecoder.decode(new byte[]{},170), StringDecoder2.decode(new byte[]{},214), "", "");
            }

            Logger.log(StringDecoder.decode(new byte[]{},105), this.logTag + StringDecoder2.decode(new byte[]{},217) + this.rewarded);
            slot.onDestroy();
            // drop the cached ad of this slot
            if (this.adsById != null && this.adsById.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = this.adsById.entrySet().iterator();

                while(it.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = it.next();
                    if (entry.getKey().intValue() == slot.getId()) {
                        it.remove();
                    }
                }
            }

        }
    }

    // always reports support
    public boolean isSupported(String... params) {
        // The arguments are ignored.
        return true;
    }
}
