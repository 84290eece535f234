/*
 * Rebuilds and runs an UpdateDialog from an earlier one's manager, activity and DownloadInfo,
 * telling it whether the manager holds update info by now.
 */
package sdk.core.module.main.update.dialog;

/** Runs the update dialog again, ready once the update check has answered. */
public class RetryRunnable implements Runnable {
    private final UpdateDialog dialog;

    public RetryRunnable(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new UpdateDialog(dialog.manager, UpdateManager.getUpdateInfo(dialog.manager) != null, dialog.activity, dialog.downloadInfo).run();
    }
}
