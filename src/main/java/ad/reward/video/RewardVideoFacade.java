/*
 * A thin entry point over the driver singleton. Load, show-in-host and destroy go to the driver,
 * while release and show act on the slot itself.
 */
package ad.reward.video;

import ad.view.container.AdSlot;
import ad.view.container.slot.SlotManager;
import ad.view.container.ViewHost;

public class RewardVideoFacade {

    public void loadAd(AdSlot slot) {
        RewardVideoDriver.getInstance().loadAd(slot);
        return;
    }


    public void showAd(AdSlot slot, ViewHost viewHost) {
        RewardVideoDriver.getInstance().showAd(slot, viewHost);
        return;
    }

    /**
     * A null slot is ignored. Otherwise the slot first fires its destroy event and is then removed
     * from SlotManager by its numeric id.
     */
    public void release(AdSlot slot) {
        if (slot != null) {
            slot.onDestroy();
            SlotManager.getInstance().remove(
                slot.getId()
            );
        }
        return;
    }

    /**
     * Returns true whatever the arguments are.
     */
    public boolean isSupported(String... params) {
        return true;
    }



    /**
     * Fires only the slot's show event and never calls the driver.
     */
    public void show(AdSlot slot) {
        slot.onShow();
        return;
    }

    public void destroyAd(AdSlot slot) {
        RewardVideoDriver.getInstance().destroyAd(slot);
        return;
    }
}
