package sdk.core.module.main.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.module.core.download.util.FileUtils;

/** Forced update, left button: installs the downloaded package, else marks the download started. */
public class InstallClickListener implements View.OnClickListener {
    private final UpdateDialog updateDialog;
    private final Dialog dialog;
    private final TextView button;
    private final ProgressBar progressBar;
    private final int status;

    public InstallClickListener(UpdateDialog updateDialog, Dialog dialog, TextView button, ProgressBar progressBar, int status) {
        this.updateDialog = updateDialog;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        if (path != null) {
            FileUtils.openFile(updateDialog.activity, new File(path.toString()));
        } else if (!updateDialog.downloadInfo.isDownloading()) {
            updateDialog.downloadInfo.setDownloading(true);
            button.setEnabled(false);
            progressBar.setProgress(0);
        }
    }
}
