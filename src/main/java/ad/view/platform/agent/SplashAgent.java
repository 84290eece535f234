/*
 * Shows splash ads through the SplashAdHelper singleton. Opening waits for SDK start, then builds
 * an AdInfo and shows it in the host handed with the request, the registered host, or the helper's
 * own container. Close and release both finish the splash.
 */
package ad.view.platform.agent;

import ad.core.core.SplashAdHelper;
import ad.view.container.AdInfo;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;
import ad.view.platform.container.AdEvent;
import app.asset.crypto.MainThreadScheduler;
import app.tree.node.BaseSplashAgent;

/** Splash agent: load, show and close drive the splash ad. */
public class SplashAgent extends BaseSplashAgent {
    private final SplashAdHelper splash = SplashAdHelper.getInstance();

    @Override
    public void closeAd() {
        splash.finish();
    }

    /** Opens the splash of adCode once the ad SDK has started. */
    @Override
    public void openSplash(String varName, String varType, String varScope, String varKind) {
        // With no init agent there is nothing to wait for, so the splash opens at once.
        if (initAgent != null && !initAgent.enabled) {
            // Retries every 2000 ms with no limit until the init agent is enabled.
            MainThreadScheduler.postDelayed(() -> openSplash(varName, varType, varScope, varKind), 2000);
            return;
        }
        // Builds the request from the name and type only, with 0 and null for the remaining AdInfo
        // arguments.
        loadAd(new AdInfo(varName, varType, 0, null));
    }

    @Override
    public void loadAd(AdInfo info) {
        showAd(info, null);
    }

    @Override
    public void showAd(AdInfo info, AdEvent element) {
        AdSlot slot = Agents.slotOf(this, info);
        if (slot == null) {
            return;
        }
        ViewHost host = Agents.host(element);
        // A null host means neither an event nor a registered host exists, so the helper places
        // the splash itself.
        if (host != null) {
            splash.loadAdInHost(slot, host);
        } else {
            splash.loadAd(slot);
        }
    }

    @Override
    public void releaseAd(int elementType) {
        // The id is not used, and any release finishes the current splash.
        splash.finish();
    }
}
