/*
 * Loads and shows full-screen interstitial ads from the mediation SDK, holding each loaded ad in a
 * SparseArray keyed by AdSlot id. loadAd picks a landscape or portrait configuration from
 * GameConfig, and its listener stores the ad and marks the slot loaded and ready. showAd later
 * looks the ad up by the same id, installs an interaction listener and shows it after a short
 * delay. Closing, render failure, destroyAd and releaseAd all remove the ad from the array and
 * destroy it, so a closed or failed ad must be loaded again before the next show.
 */
package ad.platform.platform;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.common.common.platform.platform.StringDecoder;
import ad.common.common.platform.platform.StringDecoder2;
import ad.core.common.common.config.GameConfig;
import ad.core.common.common.platform.AppHolder;
import ad.core.common.platform.core.Logger;
import app.asset.crypto.MainThreadScheduler;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;

public class InterstitialAdHelper {
    /**
     * Holds loaded ads by slot id; an entry lives from a successful load until close, render
     * failure, destroyAd or releaseAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag shared by all slots; showAd clears it and onAdShown sets it, so onAdClosed reports
     * completion only for an ad that was actually shown.
     */
    public boolean adShown;

    public void loadAd(AdSlot adSlot) {
        Logger.log(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 116) + adSlot.getId());
        Activity currentActivity = AppHolder.getInstance().getCurrentActivity();
        // Without a current activity the config has nothing to target, so the slot gets an error
        // and nothing is loaded.
        if (currentActivity == null) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 116));
            adSlot.onError(StringDecoder.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 129), "", "");
            return;
        }
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(currentActivity);
        // orientation 0 selects the landscape layout
        if (!(GameConfig.getInstance().getOrientation() != 0)) {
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

        // The SDK object is built with the application; the activity enters only through
        // setInsertActivity.
        MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), adSlot.getPlacementId());
        fullScreenInterstitial.onCreate();

        fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 0) + adSlot.getId());
                // Storing under the slot id replaces any earlier ad for that id without destroying
                // it.
                ads.put(adSlot.getId(), mmFullScreenInterstitialAd);
                adSlot.onLoaded();
                adSlot.onReady();
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmError) {
                String debugInfo = StringDecoder2.decode(new byte[]{}, 163)+ mmError.errorCode + StringDecoder2.decode(new byte[]{}, 45) + mmError.toString() + StringDecoder.decode(new byte[]{}, 154) + mmError.errorMessage;
                Logger.log(StringDecoder2.decode(new byte[]{}, 243), debugInfo);
                adSlot.onError(StringDecoder.decode(new byte[]{}, 80), "", mmError.errorCode + "", StringDecoder2.decode(new byte[]{}, 32) + mmError.externalErrorCode + StringDecoder.decode(new byte[]{}, 38) + mmError.errorMessage);
            }
        });
    }

    /**
     * Answers true for any arguments, including none.
     */
    public boolean isSupported(String... functions) {
        return true;
    }

    public void showAd(final AdSlot adSlot, final ViewHost viewHost) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 181) + adSlot.getId());
        final MMFullScreenInterstitialAd interstitialAd = ads.get(adSlot.getId());
        // The host's activity is checked before the ad, so a missing activity is reported even
        // when no ad is loaded.
        if (viewHost.getActivity() == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 0));
            adSlot.onError(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 180), "", "");
            return;
        }
        if (interstitialAd != null && viewHost.getActivity() != null) {
            // Reset before each show so that a close with no preceding onAdShown skips onComplete.
            adShown = false;
            interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 81));
                    adSlot.onClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 249));
                    if (adShown) {
                        adSlot.onComplete();
                    }
                    // Any completion comes before the close; the ad is then removed from the array
                    // and destroyed, so it cannot be shown again.
                    adSlot.onClose();
                    ads.remove(adSlot.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 95) + adSlot.getId());
                    adShown = true;
                    adSlot.onShow();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 31));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 132));
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmAd, int code, String msg) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 47) + code + StringDecoder2.decode(new byte[]{}, 39) + msg);
                    adSlot.onError(StringDecoder.decode(new byte[]{}, 64), "", code + "", msg);
                    ads.remove(adSlot.getId());
                    mmAd.onDestroy();
                }
            });
            // The show is delayed by 500 and reads the host's activity again when it runs, which
            // may differ from the one checked above.
            MainThreadScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.showAd(viewHost.getActivity());
                }
            },500L);
        } else {
            Logger.log(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 103));
            adSlot.onError(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 49), "", "");
        }
    }

    /**
     * A missing entry makes ad null; the exception from onDestroy is swallowed after the remove
     * has already run.
     */
    public void destroyAd(AdSlot adSlot) {
        try {
            int id = adSlot.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Closes the slot before destroying its ad, then removes the slot from AdManager by placement
     * id; a null slot is ignored.
     */
    public void releaseAd(AdSlot adSlot) {
        if (adSlot != null) {
            adSlot.onClose();
            MMFullScreenInterstitialAd ad = ads.get(adSlot.getId());
            if (ad != null) {
                ads.remove(adSlot.getId());
                ad.onDestroy();
            }
            AdManager.getInstance().removeSlot(adSlot.getPlacementId());
        }
    }
}
