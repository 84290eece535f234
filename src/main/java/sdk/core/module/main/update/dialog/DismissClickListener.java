package sdk.core.module.main.update.dialog;

import android.view.View;

import sdk.core.module.main.state.UpdateSettings;

/** Optional update, "later": the update is done with and the dialog's content goes. */
public class DismissClickListener implements View.OnClickListener {
    private final UpdateDialog dialog;
    private final int status;

    public DismissClickListener(UpdateDialog dialog, int status) {
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        UpdateSettings.settings().setFlag(true);
        v.getRootView().setVisibility(View.GONE);
    }
}
