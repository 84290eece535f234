/*
 * A WorkManager job that logs a decoded tag and text, then moves to the main thread through
 * MainThreadScheduler to show a blocking dialog on the app's top activity. Pressing the dialog's
 * button ends the process. doWork reports success right after posting, without waiting for the
 * dialog to appear. The shared AppContext supplies both the activity that hosts the dialog and the
 * context used for inflating the layout and looking up strings.
 */
package app.ui.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.mdysr.mi.R;

import app.asset.asset.cache.cache.StringDecoder2;
import app.asset.asset.cache.cache.TextDecoder;
import app.ui.asset.cache.AppContext;
import app.ui.asset.cache.ui.Logger;
import app.asset.crypto.MainThreadScheduler;

public class ExitWorker extends Worker {
    public ExitWorker(Context context, WorkerParameters params) {
        super(context, params);
        StringDecoder2.decode(new byte[]{}, 19);
    }

    @Override
    public Result doWork() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 115),TextDecoder.decode(new byte[]{}, 177));
        // Dialogs must be built on the UI thread, while doWork runs on a background thread.
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                showExitDialog(AppContext.getInstance().getAppContext());
            }
        });
        // Success is returned even if the posted task later finds no activity and shows nothing.
        return Result.success();
    }

    public final void showExitDialog(Context context) {
        Activity activity = AppContext.getInstance().getTopActivity();
        // Skips silently when no activity is in front or it is closing, because a Dialog attached
        // to a finishing window cannot be shown.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new Dialog(activity, R.style.vqe);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.o1m, null);
            TextView messageTextView = dialogView.findViewById(R.id.ays);
            messageTextView.setText(context.getString(R.string.keq));
            dialogView.findViewById(R.id.e5d).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ofFloat with the values 0, 1f and 300 animates alpha through those three
                    // keyframes, but System.exit follows immediately after start.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            v, View.ALPHA, 0, 1f, 300
                    );
                    animator.start();

                    // 关闭应用程序
                    System.exit(0);
                }
            });
    
            dialog.setContentView(dialogView);
            // Neither the back key nor taps outside the dialog dismiss it, so the button is the
            // only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The size is set after show(), once the window exists. For example, a screen 1080
            // pixels wide gives a dialog 864 pixels wide, with its height fitted to the content.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);  // 设置弹窗宽度
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 设置弹窗高度
    
            window.setAttributes(layoutParams);
        }
    }
}
