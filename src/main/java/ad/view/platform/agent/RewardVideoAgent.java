package ad.view.platform.agent;

import ad.reward.video.FinishCallback;
import ad.view.container.AdInfo;
import ad.view.container.AdSlot;
import app.tree.node.BaseRewardVideoAgent;

/** Rewarded-video agent: load (prepare), show (load) and close go through the facade. */
public class RewardVideoAgent extends BaseRewardVideoAgent {
    private final FinishCallback videos = new FinishCallback();

    @Override
    public void closeAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            videos.detach(slot);
            videos.release(slot);
        }
    }

    @Override
    public void prepareAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            videos.attach(slot);
        }
    }

    @Override
    public void loadAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            videos.onFinish(slot, Agents.host(null));
        }
    }

    @Override
    public void releaseAd(int elementType) {
        AdSlot slot = Agents.slotOf(elementType);
        if (slot != null) {
            videos.detach(slot);
        }
    }
}
