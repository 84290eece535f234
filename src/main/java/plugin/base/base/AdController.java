/*
 * Drives ads through one process-wide controller that getSafe creates lazily. Each call is
 * forwarded to a Router, an AdPlatform whose constructor installs one agent per ad type.
 * openSplashSlot and release instead talk to agents directly. Every caller shares the same
 * platform and agents.
 */
package plugin.base.base;

import ad.view.container.AccountLevelListener;
import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.view.platform.agent.BannerAgent;
import ad.view.platform.agent.InitAgent;
import ad.view.platform.agent.InterstitialAgent;
import ad.view.platform.agent.NativeAgent;
import ad.view.platform.agent.RewardVideoAgent;
import ad.view.platform.agent.SplashAgent;
import ad.view.platform.container.AdEvent;
import ad.view.platform.container.AdPlatform;

/** The ad driver behind the adapter: a platform with the concrete agents routes each call by ad type. */
public class AdController {
    private static AdController instance;
    private final AdPlatform platform = new Router();

    /**
     * Synchronized, so two threads calling first at once still get one instance.
     */
    public static synchronized AdController getSafe() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void loadSource(AccountLevelListener listener) {
        platform.loadAdSource(listener);
    }

    public void load(AdInfo adInfo) {
        platform.loadAD(adInfo);
    }

    public void open(AdInfo adInfo, AdEvent event) {
        platform.openAD(adInfo, event);
    }

    public void close(AdInfo adInfo) {
        platform.closeAD(adInfo);
    }

    public void clearTimeOut(AdInfo adInfo) {
        platform.clearTimeOutAd(adInfo);
    }

    /** Releases each kept slot by its id through the agent that made it. */
    public void release(AdManager slots) {
        // Slots without an agent are skipped. Each release goes to the agent recorded on that
        // slot, not to the platform's own agents.
        for (AdSlot slot : slots.getSlots()) {
            if (slot.agent != null) {
                slot.agent.releaseAd(slot.getId());
            }
        }
    }

    public void openSplash(String splashCode, String adCode, String reservedAdCode, String src) {
        platform.openSplash(splashCode, adCode, reservedAdCode, src);
    }

    public void openSplashSlot(AdInfo adInfo, String adLevel) {
        // Goes straight to the splash agent with a null second argument, skipping the routing that
        // openSplash does through the platform.
        platform.baseSplashAgent.showAd(adInfo, null);
    }

    static class Router extends AdPlatform {
        Router() {
            // Fills the platform's per-type agent fields at construction, so each is set before
            // the controller forwards any call.
            baseInitAgent = new InitAgent();
            baseBannerAgent = new BannerAgent();
            baseSplashAgent = new SplashAgent();
            baseIntersitialAgent = new InterstitialAgent();
            baseRewardVideoAgent = new RewardVideoAgent();
            baseMsgAgent = new NativeAgent();
        }

        @Override
        public String getName() {
            // Reports the controller's simple class name, "AdController", as the platform name.
            return AdController.class.getSimpleName();
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }
    }
}
