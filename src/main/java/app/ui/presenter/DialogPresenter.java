package app.ui.presenter;

import android.os.Build;

import ad.view.common.util.platform.api.AdPlatform;
import app.dialog.update.UpdateDialog;

public class DialogPresenter implements AdPlatform {

    @Override
    public void show() {
        UpdateDialog.getInstance().show();
    }

    @Override
    public void applyIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            UpdateDialog.getInstance().update();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        UpdateDialog.getInstance().setEnabled(enabled);
    }
}
