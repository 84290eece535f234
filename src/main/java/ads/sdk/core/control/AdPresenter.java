/*
 * Eagerly created singleton whose show forwards the view and tag to whatever
 * ViewHost.getInstance() returns at the moment of the call.
 */
package ads.sdk.core.control;

import android.view.View;

import ad.view.container.ViewHost;

/** Shows a native ad's view in the game screen's registered host when no other host was given. */
public class AdPresenter {
    private static final AdPresenter INSTANCE = new AdPresenter();

    public static AdPresenter getInstance() {
        return INSTANCE;
    }

    public void show(View view, String tag) {
        ViewHost.getInstance().attachView(view, tag);
    }
}
