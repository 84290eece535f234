/*
 * Gives activities a main-thread Handler, created in onCreate, and a showToast helper that posts a
 * short, centred Toast through that Handler. Three ready-made Runnables call showToast, two with
 * decoded text and one with the public message field. A static MessageCallback slot is also
 * exposed for listeners.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.asset.asset.cache.cache.StringDecoder2;
import app.asset.asset.cache.cache.TextDecoder;

public class BaseActivity extends Activity {
    public Handler handler;
    public ProgressDialog progressDialog;
    public String message = "";
    public static MessageCallback messageCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler binds to the looper of the thread running onCreate, so calling showToast
        // before onCreate fails because handler is still null.
        handler = new Handler();
    }

    public Runnable firstToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder2.decode(new byte[]{}, 231));
        }
    };

    public Runnable secondToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(TextDecoder.decode(new byte[]{}, 1));
        }
    };

    public Runnable thirdToastTask = new Runnable() {
        @Override
        public void run() {
            // Reads message when the task runs, not when it is created, so assign the field before
            // posting this task.
            showToast(message);
        }
    };

    public interface MessageCallback {
        void onMessage(String message);
    }


    /**
     * Posting lets callers on any thread show the toast, while Gravity.CENTER with zero offsets
     * places it in the middle of the screen.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


}
