/*
 * Routes rewarded-video calls through RewardVideoFacade. prepareAd loads, loadAd shows in the
 * registered host, closeAd destroys and releases, and releaseAd by id only destroys.
 */
package ad.view.platform.agent;

import ad.reward.video.RewardVideoFacade;
import ad.view.container.AdInfo;
import ad.view.container.AdSlot;
import app.tree.node.BaseRewardVideoAgent;

/** Rewarded-video agent: load (prepare), show (load) and close go through the facade. */
public class RewardVideoAgent extends BaseRewardVideoAgent {
    private final RewardVideoFacade videos = new RewardVideoFacade();

    @Override
    public void closeAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            // Destroys through the driver first, then release fires the slot's destroy event and
            // removes it from SlotManager.
            videos.destroyAd(slot);
            videos.release(slot);
        }
    }

    @Override
    public void prepareAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            videos.loadAd(slot);
        }
    }

    @Override
    public void loadAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            // Shows in the registered host, because no event is passed to this agent.
            videos.showAd(slot, Agents.host(null));
        }
    }

    @Override
    public void releaseAd(int elementType) {
        AdSlot slot = Agents.slotOf(elementType);
        if (slot != null) {
            // Unlike closeAd, the slot stays registered and gets no destroy event.
            videos.destroyAd(slot);
        }
    }
}
