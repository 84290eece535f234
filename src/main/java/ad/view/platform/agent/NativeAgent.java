/*
 * Funnels all five native load calls into one routine that starts the image load and records this
 * agent on the ad's slot. Release closes the native view by id through NativeAdProxy.
 */
package ad.view.platform.agent;

import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.view.container.NativeAdProxy;
import app.cache.url.AdImageLoader;
import app.tree.node.BaseMsgAgent;

/** Native ("msg") agent: each kind of load prepares the ad's image; a timeout closes its view. */
public class NativeAgent extends BaseMsgAgent {
    /** Prepares the ad's image; the slot that this makes is this agent's to release. */
    private void load(AdInfo info) {
        // The image load starts even when no slot can be made afterwards.
        AdImageLoader.loadAd(info);
        AdSlot slot = AdManager.getInstance().createSlot(info);
        if (slot != null) {
            // Ties the slot to this agent so the slot can be released through it.
            slot.agent = this;
        }
    }

    @Override
    public void fetchAd(AdInfo info) {
        load(info);
    }

    @Override
    public void loadAd(AdInfo info) {
        load(info);
    }

    @Override
    public void requestAd(AdInfo info) {
        load(info);
    }

    @Override
    public void prepareAd(AdInfo info) {
        load(info);
    }

    @Override
    public void cacheAd(AdInfo info) {
        load(info);
    }

    @Override
    public void releaseAd(int elementType) {
        // Goes through the proxy rather than AdManager, so it acts on the displayed view by id.
        NativeAdProxy.getInstance().closeNativeAdById(elementType);
    }
}
