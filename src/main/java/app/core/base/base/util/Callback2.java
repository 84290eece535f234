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
import app.core.base.util.core.Logger2;
import app.asset.crypto.LaunchClock;
import app.core.base.util.net.HttpRequester;
import app.core.base.util.net.HttpResponse2;
import app.core.lib.util.thread.StringDecoder2;

public final class Callback2 {
    public static long SCHEME_PREFIX;
    public static int objectType = -1;

    public static long getStartMillis() {
        return SCHEME_PREFIX;
    }

    public static void track(String str) {
        track(str, str);
    }

    public static void track(String str, String str2) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put(str, str2);
        sendEvent(str, arrayMap);
    }

    public static void sendEvent(String str, Map<String, String> map) {
        sendEvent(str, map, false);
    }

    public static void reportState(int i) {
        if (i <= objectType) {
            return;
        }
        objectType = i;
        if (SCHEME_PREFIX == 0) {
            SCHEME_PREFIX = System.currentTimeMillis();
        }
        String str = "";
        int i2 = objectType;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 == 3) {
                    str = Decoder2.decode(new byte[]{}, 126);
                }
            } else {
                str = Decoder.decode(new byte[]{}, 49);
            }
        } else {
            str = Decoder.decode(new byte[]{}, 39);
        }
        if (str.length() > 0) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
            arrayMap.put(Decoder.decode(new byte[]{}, 111), Build.CPU_ABI);
            long currentTimeMillis = System.currentTimeMillis() - SCHEME_PREFIX;
            // elapsed time since the first state, rounded down to 100 ms and capped at 10 minutes
            arrayMap.put(Decoder2.decode(new byte[]{}, 22), "" + (currentTimeMillis <= 600000L ? currentTimeMillis < 0L ? -1L : currentTimeMillis / 100L * 100L : 600000L));
            if (str.equals(Decoder2.decode(new byte[]{}, 179))) {
                sendEvent(Decoder.decode(new byte[]{}, 74), arrayMap);
            }
            sendEvent(str, arrayMap);
            if (TextUtils.equals(str, Decoder.decode(new byte[]{}, 127)) && KvStore.getInt(Decoder2.decode(new byte[]{}, 95), 0) == 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(Decoder2.decode(new byte[]{}, 125), "" + LaunchClock.shared().getElapsedMillis());
                KvStore.putInt(Decoder2.decode(new byte[]{}, 95), 1);
                sendEvent(Decoder.decode(new byte[]{}, 88), hashMap);
            }
        }
    }

    public static void sendEvent(String str, Map<String, String> map, boolean z) {
        HashMap hashMap = new HashMap<>();
        if (map != null) {
            for (String next : map.keySet()) {
                hashMap.put(next, map.get(next));
            }
        }
        String prefix = Decoder.decode(new byte[]{}, 208);
        String str2 = prefix + str;
        Logger2.logEvent(Decoder.decode(new byte[]{}, 36), str2);
        Analytics.trackEvent(str, hashMap);
    }

    public static void fetchConfig(final String str, final Listener listener) {
        String prefix = Decoder2.decode(new byte[]{}, 166);
        Logger2.logEvent(Decoder2.decode(new byte[]{}, 36), prefix + str);
        StringDecoder2.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                HttpResponse2 fetch = new HttpRequester().fetch(str, "");
                if (fetch.getStatus() == 200) {
                    String message = Decoder2.decode(new byte[]{}, 145) + fetch.getBody();
                    Logger2.logEvent(Decoder2.decode(new byte[]{}, 147), message);
                    Listener listener2 = listener;
                    if (listener2 != null) {
                        listener2.onResult(fetch.getBody());
                        return;
                    }
                    return;
                }
                Listener listener3 = listener;
                if (listener3 != null) {
                    listener3.onResult("");
                }
                Logger2.logEvent(Decoder2.decode(new byte[]{}, 79), Decoder.decode(new byte[]{}, 45));
            }
        });
    }

    public interface Listener {
        void onResult(String str);
    }
}
