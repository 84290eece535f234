/*
 * Keeps the one ViewHost given at construction and forwards every attachView call to it unchanged,
 * tag included.
 */
package ads.sdk.core.control;

import android.view.View;

import ad.view.container.ViewHost;

/** Puts a native ad's view into the host it is shown in. */
public class AdCoordinator {
    private final ViewHost host;

    public AdCoordinator(ViewHost host) {
        this.host = host;
    }

    public void attachView(View view, String tag) {
        host.attachView(view, tag);
    }
}
