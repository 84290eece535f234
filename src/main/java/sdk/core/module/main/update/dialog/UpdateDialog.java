package sdk.core.module.main.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
    public final DownloadInfo downloadInfo;
    public final boolean ready;
    public Dialog dialog;

    public UpdateDialog(UpdateManager manager, boolean ready, Activity activity, DownloadInfo downloadInfo) {
        this.manager = manager;
        this.ready = ready;
        this.activity = activity;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        int identifier;
        if (!this.ready) {
            // Not ready yet: try again in two seconds.
            MainThreadScheduler.postDelayed(new RetryRunnable(this), 2000L);
        } else if (!(UpdateManager.getUpdateInfo(this.manager) == null || UpdateManager.getUpdateInfo(this.manager).getStatus() == null)) {
            final int parseInt = Integer.parseInt(UpdateManager.getUpdateInfo(this.manager).getStatus());
            if (parseInt == 0) {
                UpdateState.getInstance().setDone(true);
                return;
            }
            Resources resources = this.activity.getResources();
            String packageName = this.activity.getPackageName();
            identifier = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 120), packageName);
            if (identifier > 0) {
                UpdateManager.showLogo(this.manager, this.activity, identifier, this.downloadInfo, parseInt);
                return;
            }
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ico, null);
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.yx2);
            final TextView textView = (TextView) linearLayout.findViewById(R.id.tv_tittle);
            TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_desc);
            final TextView textView3 = (TextView) linearLayout.findViewById(R.id.tv_left_btn);
            TextView textView4 = (TextView) linearLayout.findViewById(R.id.tv_right_btn);
            final ProgressBar progressBar = (ProgressBar) linearLayout.findViewById(R.id.tv_bar);
            final Dialog dialog = new Dialog(this.activity, R.style.fvo);
            this.dialog = dialog;
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            int dpToPx = DensityUtil.dpToPx(this.activity, 300.0f);
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int i = displayMetrics.widthPixels;
                if (dpToPx > i) {
                    dpToPx = (i * 9) / 10;
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, -2);
            layoutParams.gravity = 17;
            dialog.setContentView(linearLayout, layoutParams);
            imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            textView.setText(StringDecoder.decode(new byte[]{}, 218));
            textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView2.setText(UpdateManager.getUpdateInfo(this.manager).getDescription());
            if (parseInt == 1) {
                String file = this.downloadInfo.getFilePath();
                String string = PreferenceUtil.getString(StringDecoder2.decode(new byte[]{}, 159), file, "");
                if (TextUtils.isEmpty(string) || !new File(string).exists()) {
                    if (this.downloadInfo.isDownloading()) {
                        this.downloadInfo.setDownloading(false);
                        textView3.setText(StringDecoder.decode(new byte[]{}, 162));
                    } else {
                        this.downloadInfo.setDownloading(false);
                        textView3.setText(StringDecoder.decode(new byte[]{}, 129));
                    }
                } else {
                    this.downloadInfo.setDownloading(true);
                    textView3.setText(StringDecoder.decode(new byte[]{}, 234));
                    textView3.setTag(string);
                    progressBar.setProgress(100);
                }
                textView3.setOnClickListener(new DownloadClickListener(this, textView3, textView, progressBar, parseInt));
                textView4.setText(StringDecoder.decode(new byte[]{}, 141));
                textView4.setOnClickListener(new DismissClickListener(this, parseInt));
            } else if (parseInt == 2) {
                String file2 = this.downloadInfo.getFilePath();
                String string2 = PreferenceUtil.getString(StringDecoder2.decode(new byte[]{}, 61), file2, "");
                if (TextUtils.isEmpty(string2) || !new File(string2).exists()) {
                    if (this.downloadInfo.isDownloading()) {
                        textView3.setText(StringDecoder2.decode(new byte[]{}, 114));
                        this.downloadInfo.setDownloading(false);
                    } else {
                        textView3.setText(StringDecoder.decode(new byte[]{}, 191));
                        this.downloadInfo.setDownloading(false);
                    }
                } else {
                    progressBar.setProgress(100);
                    textView3.setText(StringDecoder.decode(new byte[]{}, 25));
                    this.downloadInfo.setDownloading(true);
                    textView3.setTag(string2);
                }
                textView3.setOnClickListener(new InstallClickListener(this, dialog, textView3, progressBar, parseInt));
                textView4.setText(StringDecoder2.decode(new byte[]{}, 73));
                textView4.setOnClickListener(new CancelClickListener(this, parseInt, dialog));
            } else {
                return;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 171), Integer.valueOf(parseInt));
            Analytics.trackEvent(StringDecoder.decode(new byte[]{}, 155), hashMap);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    UpdateState.getInstance().setDone(true);
                }
            });
        }
    }
}
