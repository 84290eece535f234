package ads.sdk.ui.view.layout;

import android.view.View;

import ads.sdk.core.banner.LayoutTemplate;

public class LayoutHelper extends LayoutTemplate.Holder {
    public LayoutHelper(View root) {
        super(root);
    }
}
