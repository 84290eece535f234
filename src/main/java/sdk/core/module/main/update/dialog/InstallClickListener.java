/*
 * Behaves exactly as DownloadClickListener: the constructor forwards the button and progress bar
 * and passes null for the title view.
 */
package sdk.core.module.main.update.dialog;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Forced update, left button: installs the downloaded package, else marks the download started. */
public class InstallClickListener extends DownloadClickListener {

    public InstallClickListener(UpdateDialog updateDialog, Dialog dialog, TextView button, ProgressBar progressBar, int status) {
        super(updateDialog, button, null, progressBar, status);
    }
}
