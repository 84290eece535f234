package ads.sdk.view.widget;

import android.view.ViewGroup;

public class AppConfig {
    public static class LayoutHelper extends ads.sdk.ui.view.layout.LayoutHelper {
        public LayoutHelper(ViewGroup root) {
            super(root);
        }
    }
}
