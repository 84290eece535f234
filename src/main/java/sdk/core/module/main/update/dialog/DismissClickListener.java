/*
 * On click, marks the update check done in UpdateState first, then dismisses the UpdateDialog's
 * own dialog.
 */
package sdk.core.module.main.update.dialog;

import android.view.View;

import sdk.core.module.main.state.UpdateState;

/** Optional update, "later": the update is done with and the dialog closes. */
public class DismissClickListener implements View.OnClickListener {
    private final UpdateDialog dialog;

    public DismissClickListener(UpdateDialog dialog, int status) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UpdateState.getInstance().setDone(true);
        dialog.dialog.dismiss();
    }
}
