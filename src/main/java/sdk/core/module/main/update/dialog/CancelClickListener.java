/*
 * Closes the given dialog on click and leaves UpdateState untouched, so a forced update is never
 * marked done here.
 */
package sdk.core.module.main.update.dialog;

import android.app.Dialog;
import android.view.View;

/** Forced update, cancel: closes the dialog. */
public class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener(UpdateDialog updateDialog, int status, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
