/*
 * Sends analytics events: every path ends in sendEvent, which copies the parameters, logs the
 * event name and passes both to Analytics.trackEvent. reportState turns a rising state number into
 * a timed event, and fetchConfig downloads a URL on the TaskExecutor and hands the body to a
 * listener. startMillis and lastState are static and shared by all callers.
 */
package app.core.base.base.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talvelia.Analytics;

import java.util.HashMap;
import java.util.Map;

import app.base.base.util.util.Decoder;
import app.base.base.util.util.Decoder2;
import app.asset.crypto.KvStore;
import app.core.base.util.core.Logger;
import app.asset.crypto.LaunchClock;
import app.core.base.util.net.HttpRequester;
import app.core.base.util.net.HttpResponse;
import app.core.lib.util.thread.TaskExecutor;

public final class AppEvents {
    /**
     * Set on the first reportState call and used as the base for every later elapsed time.
     */
    public static long startMillis;
    public static int lastState = -1;

    public static long getStartMillis() {
        return startMillis;
    }

    /**
     * Uses the event name as both the parameter key and its value.
     */
    public static void track(String event) {
        track(event, event);
    }

    public static void track(String event, String value) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put(event, value);
        sendEvent(event, arrayMap);
    }

    public static void sendEvent(String event, Map<String, String> map) {
        sendEvent(event, map, false);
    }

    public static void reportState(int state) {
        // Only rising states are handled: after state 2, a repeat of 2 or a 1 is ignored.
        if (state <= lastState) {
            return;
        }
        lastState = state;
        if (startMillis == 0) {
            startMillis = System.currentTimeMillis();
        }
        // States 1, 2 and 3 each map to an event; any other state leaves it empty, so nothing is
        // sent, though lastState still moves up.
        String event = "";
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    event = Decoder2.decode(new byte[]{}, 126);
                }
            } else {
                event = Decoder.decode(new byte[]{}, 49);
            }
        } else {
            event = Decoder.decode(new byte[]{}, 39);
        }
        if (event.length() > 0) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
            arrayMap.put(Decoder.decode(new byte[]{}, 111), Build.CPU_ABI);
            // For example 12,345 ms reports 12300, 700,000 ms reports 600000, and a clock moved
            // back gives -1.
            long elapsed = System.currentTimeMillis() - startMillis;
            // elapsed time since the first state, rounded down to 100 ms and capped at 10 minutes
            arrayMap.put(Decoder2.decode(new byte[]{}, 22), "" + (elapsed <= 600000L ? elapsed < 0L ? -1L : elapsed / 100L * 100L : 600000L));
            // One event also sends a second event first, with the same parameters.
            if (event.equals(Decoder2.decode(new byte[]{}, 179))) {
                sendEvent(Decoder.decode(new byte[]{}, 74), arrayMap);
            }
            sendEvent(event, arrayMap);
            // The KvStore flag makes this extra event go out only once: it is sent while the
            // stored value is 0, and the value is set to 1 before sending.
            if (TextUtils.equals(event, Decoder.decode(new byte[]{}, 127)) && KvStore.getInt(Decoder2.decode(new byte[]{}, 95), 0) == 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(Decoder2.decode(new byte[]{}, 125), "" + LaunchClock.shared().getElapsedMillis());
                KvStore.putInt(Decoder2.decode(new byte[]{}, 95), 1);
                sendEvent(Decoder.decode(new byte[]{}, 88), hashMap);
            }
        }
    }

    public static void sendEvent(String event, Map<String, String> map, boolean z) {
        // Copies into a fresh map so the caller's map is not handed to Analytics; a null map sends
        // no parameters.
        HashMap hashMap = new HashMap<>();
        if (map != null) {
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        String prefix = Decoder.decode(new byte[]{}, 208);
        String message = prefix + event;
        Logger.logEvent(Decoder.decode(new byte[]{}, 36), message);
        Analytics.trackEvent(event, hashMap);
    }

    public static void fetchConfig(final String url, final Listener listener) {
        String prefix = Decoder2.decode(new byte[]{}, 166);
        Logger.logEvent(Decoder2.decode(new byte[]{}, 36), prefix + url);
        // post runs the fetch on the cached pool, off the caller's thread, and the listener is
        // called on that worker thread.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                HttpResponse response = new HttpRequester().fetch(url, "");
                if (response.getStatus() == 200) {
                    String message = Decoder2.decode(new byte[]{}, 145) + response.getBody();
                    Logger.logEvent(Decoder2.decode(new byte[]{}, 147), message);
                    if (listener != null) {
                        listener.onResult(response.getBody());
                        return;
                    }
                    return;
                }
                // Any status other than 200, including -1 when no answer came, gives the listener
                // an empty string.
                if (listener != null) {
                    listener.onResult("");
                }
                Logger.logEvent(Decoder2.decode(new byte[]{}, 79), Decoder.decode(new byte[]{}, 45));
            }
        });
    }

    public interface Listener {
        void onResult(String body);
    }
}
