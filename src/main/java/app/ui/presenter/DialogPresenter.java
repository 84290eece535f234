/*
 * Implements SdkDialogPresenter by forwarding each call to the UpdateManager singleton, so every
 * instance drives the same shared manager.
 */
package app.ui.presenter;

import android.os.Build;

import ad.view.common.util.platform.api.SdkDialogPresenter;
import sdk.core.module.main.update.dialog.UpdateManager;

public class DialogPresenter implements SdkDialogPresenter {

    @Override
    public void show() {
        UpdateManager.getInstance().show();
    }

    @Override
    public void applyIfSupported() {
        // On Android below 4.2 (API 17) the update call is skipped, and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            UpdateManager.getInstance().update();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        UpdateManager.getInstance().setEnabled(enabled);
    }
}
