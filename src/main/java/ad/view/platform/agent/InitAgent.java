/*
 * Starts the ad SDK and marks this agent enabled once the SDK answers.
 */
package ad.view.platform.agent;

import ad.view.container.AccountLevelListener;
import app.tree.node.BaseInitAgent;
import app.util.util.AdSdkInitializer;

/** Starts the ad SDK with the app id of the source table; loads wait until it answered. */
public class InitAgent extends BaseInitAgent {
    @Override
    public void init(AccountLevelListener container, Callback self) {
        // enabled becomes true only inside the callback. SplashAgent checks this flag and waits
        // until it is set.
        AdSdkInitializer.getInstance().init(container.getLabel(), () -> enabled = true);
    }
}
