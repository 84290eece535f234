package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.base.base.common.common.TelreVex;

/**
 * Messages sent to this handler run on the main thread and go to each registered listener, or are
 * only logged when none is registered.
 */
public class MainEventDispatcher extends Handler {

    public static final String TAG = MainEventDispatcher.class.getSimpleName();

    public Vector<MessageListener> listeners = new Vector<>();

    public interface MessageListener {
        void onMessage(Message message);
    }

    public static class InstanceHolder {

        /**
         * Built when InstanceHolder is first accessed, so the shared dispatcher is created lazily
         * on the first getInstance() call.
         */
        public static final MainEventDispatcher INSTANCE = new MainEventDispatcher();

        public static MainEventDispatcher getInstance() {
            return INSTANCE;
        }

    }

    public MainEventDispatcher() {
        // Tying to the main looper makes handleMessage run on the UI thread whatever thread sent
        // the message.
        super(Looper.getMainLooper());
        Log.e(TAG, TelreVex.decrypt(new byte[]{}, 121));
    }

    public static MainEventDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (count() > 0) {
            dispatch(message);
            return;
        }
        Log.e(TAG, TelreVex.decrypt(new byte[]{}, 59));
    }

    public synchronized int count() {
        return listeners.size();
    }

    // Listeners are notified from the last registered to the first.
    public final void dispatch(Message message) {
        // A snapshot lets listeners change the list during dispatch without affecting this pass;
        // with [a, b, c], length is 2, so c, b, a are called and the loop ends at -1.
        Object[] snapshot = this.listeners.toArray();
        int length = (snapshot.length - 1);
        while (true) {
            int i = length;
            if (i >= 0) {
                length = i - 1;
                ((MessageListener) snapshot[i]).onMessage(message);
            } else {
                return;
            }
        }
    }

}
