/*
 * Joins the base native view and the controller into one interface, and adds destroy,
 * bind-to-coordinator and reset.
 */
package ads.banner.core.nativead.view;

import ads.banner.view.AdViewController;
import ads.sdk.core.control.AdCoordinator;

/** The native ad view's contract, under the names of its three callers. */
public interface AdViewContract extends app.ui.preview.feed.base.BaseNativeAdView, AdViewController {
    void destroy();

    void bindAd(AdCoordinator coordinator);

    void reset();
}
