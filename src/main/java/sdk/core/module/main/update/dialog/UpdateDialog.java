/*
 * Shows an update prompt once the manager's update info is ready, driven by its numeric status.
 * When not ready it reposts itself through a RetryRunnable. Status 0 only marks UpdateState done,
 * and a resource found by name hands display to the manager's custom-layout path. Otherwise it
 * builds a fixed-width dialog whose left button and labels reflect whether a stored downloaded
 * file still exists, logs an analytics event and shows it. Dismissal marks UpdateState done.
 */
package sdk.core.module.main.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvelia.Analytics;
import com.mdysr.mi.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sdk.core.module.main.state.UpdateState;
import sdk.core.module.util.common.PreferenceUtil;
import app.asset.crypto.MainThreadScheduler;
import sdk.core.module.util.display.DensityUtil;
import sdk.shared.text.codec.impl.StringDecoder;
import sdk.shared.text.codec.impl.StringDecoder2;

public class UpdateDialog implements Runnable {

    public final UpdateManager manager;

    public final Activity activity;
    /**
     * Its file path keys the stored downloaded-file lookup, and run rewrites its downloading flag
     * on each pass.
     */
    public final DownloadInfo downloadInfo;
    /**
     * When false, run only schedules a retry after 2000 ms and touches nothing else.
     */
    public final boolean ready;
    /**
     * Assigned only when the built-in layout is built, so it stays null for status 0, a custom
     * layout, missing info or a not-ready pass.
     */
    public Dialog dialog;

    public UpdateDialog(UpdateManager manager, boolean ready, Activity activity, DownloadInfo downloadInfo) {
        this.manager = manager;
        this.ready = ready;
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        int layoutId;
        if (!this.ready) {
            // Not ready yet: try again in two seconds.
            MainThreadScheduler.postDelayed(new RetryRunnable(this), 2000L);
        } else if (!(UpdateManager.getUpdateInfo(this.manager) == null || UpdateManager.getUpdateInfo(this.manager).getStatus() == null)) {
            // A non-numeric status throws NumberFormatException here.
            final int status = Integer.parseInt(UpdateManager.getUpdateInfo(this.manager).getStatus());
            if (status == 0) {
                UpdateState.getInstance().setDone(true);
                return;
            }
            Resources resources = this.activity.getResources();
            String packageName = this.activity.getPackageName();
            // getIdentifier returns 0 when no resource has the decoded name and type, so a
            // positive id means the app supplies its own layout, and the manager takes over with
            // the same status.
            layoutId = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 120), packageName);
            if (layoutId > 0) {
                UpdateManager.showCustomLayout(this.manager, this.activity, layoutId, this.downloadInfo, status);
                return;
            }
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ico, null);
            ImageView iconView = layout.findViewById(R.id.yx2);
            final TextView titleView = layout.findViewById(R.id.tv_tittle);
            TextView descView = layout.findViewById(R.id.tv_desc);
            final TextView leftButton = layout.findViewById(R.id.tv_left_btn);
            TextView rightButton = layout.findViewById(R.id.tv_right_btn);
            final ProgressBar progressBar = layout.findViewById(R.id.tv_bar);
            final Dialog dialog = new Dialog(this.activity, R.style.fvo);
            this.dialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The width is 300 dp unless that exceeds the screen, in which case it is 90% of the
            // screen width; for example, 300 dp at density 3 is 900 px, and on a 720 px screen
            // that becomes 648 px.
            int width = DensityUtil.dpToPx(this.activity, 300.0f);
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                if (width > screenWidth) {
                    width = (screenWidth * 9) / 10;
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            dialog.setContentView(layout, layoutParams);
            // The dialog shows the running app's own launcher icon.
            iconView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            titleView.setText(StringDecoder.decode(new byte[]{}, 218));
            // The scrolling movement method lets a long description scroll inside the text view.
            descView.setMovementMethod(ScrollingMovementMethod.getInstance());
            descView.setText(UpdateManager.getUpdateInfo(this.manager).getDescription());
            if (status == 1) {
                String filePath = this.downloadInfo.getFilePath();
                String downloadedPath = PreferenceUtil.getString(StringDecoder2.decode(new byte[]{}, 159), filePath, "");
                // A download only counts if the stored path is non-empty and the file is still on
                // disk. Otherwise the flag is cleared either way, and the previous flag only picks
                // the label.
                if (TextUtils.isEmpty(downloadedPath) || !new File(downloadedPath).exists()) {
                    if (this.downloadInfo.isDownloading()) {
                        this.downloadInfo.setDownloading(false);
                        leftButton.setText(StringDecoder.decode(new byte[]{}, 162));
                    } else {
                        this.downloadInfo.setDownloading(false);
                        leftButton.setText(StringDecoder.decode(new byte[]{}, 129));
                    }
                } else {
                    // A finished file sets the flag, fills the bar and keeps its path as the
                    // button's tag.
                    this.downloadInfo.setDownloading(true);
                    leftButton.setText(StringDecoder.decode(new byte[]{}, 234));
                    leftButton.setTag(downloadedPath);
                    progressBar.setProgress(100);
                }
                // Both listeners get this object and the status. The left one also gets the
                // button, title and bar so it can update them.
                leftButton.setOnClickListener(new DownloadClickListener(this, leftButton, titleView, progressBar, status));
                rightButton.setText(StringDecoder.decode(new byte[]{}, 141));
                rightButton.setOnClickListener(new DismissClickListener(this, status));
            } else if (status == 2) {
                String filePath = this.downloadInfo.getFilePath();
                String downloadedPath = PreferenceUtil.getString(StringDecoder2.decode(new byte[]{}, 61), filePath, "");
                if (TextUtils.isEmpty(downloadedPath) || !new File(downloadedPath).exists()) {
                    if (this.downloadInfo.isDownloading()) {
                        leftButton.setText(StringDecoder2.decode(new byte[]{}, 114));
                        this.downloadInfo.setDownloading(false);
                    } else {
                        leftButton.setText(StringDecoder.decode(new byte[]{}, 191));
                        this.downloadInfo.setDownloading(false);
                    }
                } else {
                    progressBar.setProgress(100);
                    leftButton.setText(StringDecoder.decode(new byte[]{}, 25));
                    this.downloadInfo.setDownloading(true);
                    leftButton.setTag(downloadedPath);
                }
                leftButton.setOnClickListener(new InstallClickListener(this, dialog, leftButton, progressBar, status));
                rightButton.setText(StringDecoder2.decode(new byte[]{}, 73));
                rightButton.setOnClickListener(new CancelClickListener(this, status, dialog));
            } else {
                return;
            }
            // The event's single property records which status produced the prompt.
            Map<String, Object> properties = new HashMap<>();
            properties.put(StringDecoder2.decode(new byte[]{}, 171), status);
            Analytics.trackEvent(StringDecoder.decode(new byte[]{}, 155), properties);
            dialog.show();
            // The dialog is not cancelable, so this listener fires only on a programmatic dismiss,
            // which marks the update flow done.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    UpdateState.getInstance().setDone(true);
                }
            });
        }
    }
}
