package ad.reward.video;

import ad.core.slot.base.AdParams;
import ad.rewardvideo.RewardVideoHelper;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;

/** The one rewarded-video driver behind the facade: load, show in the registered host, drop. */
public class RewardVideoDriver extends RewardVideoHelper {
    private static RewardVideoDriver instance;

    public static synchronized RewardVideoDriver getInstance() {
        if (instance == null) {
            instance = new RewardVideoDriver();
        }
        return instance;
    }

    public void attach(AdSlot slot) {
        loadAd(slot);
    }

    public void finish(AdSlot slot, ViewHost viewHost) {
        showAd(slot, new AdParams());
    }

    public void detach(AdSlot slot) {
        destroyAd(slot);
    }
}
