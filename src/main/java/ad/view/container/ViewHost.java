package ad.view.container;

import android.app.Activity;
import android.view.View;

public interface ViewHost {
    void attachView(View view, String category);
    Activity getActivity();

    /** The game screen's host for ad views, as the game registered it. */
    static ViewHost getInstance() {
        return Registered.host;
    }

    static void setInstance(ViewHost host) {
        Registered.host = host;
    }

    final class Registered {
        static ViewHost host;
    }
}
