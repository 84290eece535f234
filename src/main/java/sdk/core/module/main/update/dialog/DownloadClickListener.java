/*
 * Handles the update dialog's download or install button. The button's tag holds the downloaded
 * file's path, and the shared DownloadInfo holds the download-under-way flag.
 */
package sdk.core.module.main.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.module.core.download.util.FileUtils;

/** Update dialog, left button: installs the package once it is downloaded, else marks the download started. */
public class DownloadClickListener implements View.OnClickListener {
    private final UpdateDialog dialog;
    private final TextView button;
    private final ProgressBar progressBar;

    public DownloadClickListener(UpdateDialog dialog, TextView button, TextView title, ProgressBar progressBar, int status) {
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        // A tag on the button means the file is ready, so the click opens it with FileUtils
        // instead of starting anything.
        if (path != null) {
            FileUtils.openFile(dialog.activity, new File(path.toString()));
        } else if (!dialog.downloadInfo.isDownloading()) {
            dialog.downloadInfo.setDownloading(true);
            button.setEnabled(false);
            progressBar.setProgress(0);
        }
    }
}
