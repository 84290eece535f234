/*
 * Eager singleton that counts showAd calls in the public showRequests field and logs the running
 * total, so the third call logs showAd 3.
 */
package app.sdk.ads.manager;

import app.sdk.core.util.log.Logger;

/** The host's ad manager: the ads it is asked to show go to the ad layer. */
public class AdController {
    private static final AdController INSTANCE = new AdController();

    public int showRequests = 0;

    public static AdController getAdManager() {
        return INSTANCE;
    }

    public void showAd() {
        showRequests++;
        Logger.log("AdController", "showAd " + showRequests);
    }
}
