/*
 * Maps each interstitial call onto InterstitialAdHelper. Preload and prepare are the same as load,
 * and dismiss and release destroy the ad.
 */
package ad.view.platform.agent;

import ad.platform.platform.InterstitialAdHelper;
import ad.view.container.AdInfo;
import ad.view.container.AdSlot;
import app.tree.node.BaseInterstitialAgent;

/** Interstitial agent: its calls drive the interstitial loader and player. */
public class InterstitialAgent extends BaseInterstitialAgent {
    private final InterstitialAdHelper interstitials = new InterstitialAdHelper();

    @Override
    public void closeAd(AdInfo info) {
        // Hands the slot to releaseAd without the null check the other methods make.
        interstitials.releaseAd(Agents.slotOf(this, info));
    }

    @Override
    public void dismissAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            // dismissAd destroys by AdInfo, while releaseAd does the same by numeric id.
            interstitials.destroyAd(slot);
        }
    }

    @Override
    public void loadAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            interstitials.loadAd(slot);
        }
    }

    @Override
    public void prepareAd(AdInfo info) {
        // Prepare and preload are plain loads with no extra state.
        loadAd(info);
    }

    @Override
    public void showAd(AdInfo info) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot != null) {
            // Always uses the registered host, because interstitials are never given an event.
            interstitials.showAd(slot, Agents.host(null));
        }
    }

    @Override
    public void preloadAd(AdInfo info) {
        loadAd(info);
    }

    @Override
    public void releaseAd(int elementType) {
        AdSlot slot = Agents.slotOf(elementType);
        if (slot != null) {
            interstitials.destroyAd(slot);
        }
    }
}
