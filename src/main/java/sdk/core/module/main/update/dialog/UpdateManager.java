/*
 * Process-wide holder of the update check's result and the shared DownloadInfo. show builds an
 * UpdateDialog over the activity in front and passes it whether a result exists yet. Showing can
 * be switched off with setEnabled, and update simply calls show.
 */
package sdk.core.module.main.update.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.mdysr.mi.GameApplication;

/** Holds what the update check found and shows the update dialog over the screen in front. */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    UpdateInfo updateInfo;
    DownloadInfo downloadInfo = new DownloadInfo("");
    private boolean enabled = true;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public static UpdateInfo getUpdateInfo(UpdateManager manager) {
        return manager.updateInfo;
    }

    /** Shows the app's own update layout, found by name, in place of the built-in one. */
    public static void showCustomLayout(UpdateManager manager, Activity activity, int layoutId, DownloadInfo downloadInfo, int status) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        // Status 2, a forced update, makes the dialog ignore the back key and outside taps; any
        // other status lets the user cancel it.
        dialog.setCancelable(status != 2);
        dialog.show();
    }

    public void show() {
        Activity activity = GameApplication.getInstance().getCurrentActivity();
        // With showing disabled or no activity in front, the call does nothing and nothing is
        // queued for later.
        if (enabled && activity != null) {
            new UpdateDialog(this, updateInfo != null, activity, downloadInfo).run();
        }
    }

    public void update() {
        show();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
