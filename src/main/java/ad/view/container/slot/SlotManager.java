/*
 * Removes a slot from AdManager given only its numeric id.
 */
package ad.view.container.slot;

import ad.view.container.AdManager;
import ad.view.container.AdSlot;

public class SlotManager {
    private static final SlotManager INSTANCE = new SlotManager();

    public static SlotManager getInstance() {
        return INSTANCE;
    }

    public void remove(int id) {
        // Finds the slot by numeric id but removes it by placement id. An unknown id does nothing.
        AdSlot slot = AdManager.getInstance().findById(id);
        if (slot != null) {
            AdManager.getInstance().removeSlot(slot.getPlacementId());
        }
    }
}
