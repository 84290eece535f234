/*
 * Helpers the agents share for turning an AdInfo or id into an AdSlot and choosing a display host.
 */
package ad.view.platform.agent;

import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;
import ad.view.platform.container.AdEvent;
import app.tree.node.BaseAdAgent;

/** What the agents share: the slot of an ad and the host that shows it. */
final class Agents {
    private Agents() {
    }

    /** The ad's slot, kept by the agent that asks for it; an ad without a placement gets an error and no slot. */
    static AdSlot slotOf(BaseAdAgent agent, AdInfo adInfo) {
        // A null result means AdManager could not make a slot. The error goes to the AdInfo, and
        // every caller returns without acting.
        AdSlot slot = AdManager.getInstance().createSlot(adInfo);
        if (slot == null) {
            adInfo.error("", "no placement");
        } else {
            slot.agent = agent;
        }
        return slot;
    }

    static AdSlot slotOf(int id) {
        // Only looks up an existing slot and returns null for an unknown id.
        return AdManager.getInstance().findById(id);
    }

    /** The host handed with the request, else the one the game screen registered. */
    static ViewHost host(AdEvent event) {
        // An AdEvent is itself a ViewHost, so a non-null event is used as given. The result is
        // null only when no event is given and none is registered.
        return event != null ? event : ViewHost.getInstance();
    }
}
