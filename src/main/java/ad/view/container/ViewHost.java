package ad.view.container;

import android.app.Activity;
import android.view.View;

public interface ViewHost {
    void attachView(View view, String category);
    Activity getActivity();
}
