/*
 * Drives banners through BannerAdHelper. Each request gets the slot from Agents, lazily
 * initialises the helper, and requests a banner in the chosen host. Close tears the slot down
 * fully, while release by id only detaches it from the helper.
 */
package ad.view.platform.agent;

import ad.mediation.rewardvideo.BannerAdHelper;
import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.view.platform.container.AdEvent;
import app.tree.node.BaseBannerAgent;

/** Banner agent: close, load and open drive the banner manager. */
public class BannerAgent extends BaseBannerAgent {
    private final BannerAdHelper banners = new BannerAdHelper();
    /**
     * Stays false until initialize succeeds, so a failed initialisation is retried on the next
     * show.
     */
    private boolean initialized;

    @Override
    public void closeAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            banners.removeSlot(slot);
            // The slot is closed, setting its status and firing the close event, before AdManager
            // drops it.
            slot.onClose();
            AdManager.getInstance().removeSlot(slot.getPlacementId());
        }
    }

    @Override
    public void loadAd(AdInfo info) {
        // A load is a show with no event, so the banner goes to the registered host.
        showAd(info, null);
    }

    @Override
    public void showAd(AdInfo info, AdEvent element) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot == null) {
            return;
        }
        if (!initialized) {
            initialized = banners.initialize();
        }
        // Registers the slot with the helper before the banner request that uses it.
        banners.onSlotRequest(slot);
        banners.requestBanner(slot, Agents.host(element));
    }

    @Override
    public void releaseAd(int elementType) {
        AdSlot slot = Agents.slotOf(elementType);
        if (slot != null) {
            // Leaves the slot in AdManager, unlike closeAd.
            banners.removeSlot(slot);
        }
    }
}
