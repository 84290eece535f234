/*
 * Keeps one rewarded-video driver for the whole process and shows a slot's loaded video using
 * inherited helper behaviour with default parameters.
 */
package ad.reward.video;

import ad.core.slot.base.AdParams;
import ad.rewardvideo.RewardVideoHelper;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;

/** The one rewarded-video driver behind the facade: load, show in the registered host, drop. */
public class RewardVideoDriver extends RewardVideoHelper {
    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static RewardVideoDriver instance;

    /**
     * The method is synchronized, so two threads making the first call still end up sharing a
     * single instance.
     */
    public static synchronized RewardVideoDriver getInstance() {
        if (instance == null) {
            instance = new RewardVideoDriver();
        }
        return instance;
    }

    /** Shows the slot's loaded video in the host the game screen registered. */
    public void showAd(AdSlot slot, ViewHost viewHost) {
        // Each call passes a fresh default AdParams to the inherited showAd.
        showAd(slot, new AdParams());
    }
}
