/*
 * Contract for an ad view: set its close callback, bind its views, attach it to a ViewHost and
 * release it.
 */
package ads.banner.view;

import ad.view.container.ViewHost;

public interface AdViewController {

    void setOnCloseListener(OnCloseListener listener);

    void bindViews();

    void attachAdView(ViewHost host);

    void release();
}
