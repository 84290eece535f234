/*
 * Starts the tracking module's parts in a fixed order and turns each track call into a stored
 * event. init records the configuration in AppContext first, because later parts and every track
 * call read it from there. It then starts connectivity watching, the event store, the event
 * database and remote config. track wraps a common header and the caller's properties into one
 * JSON extra, tags the event with a session id made once per process, and hands it to EventStore.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.RemoteConfigManager2;
import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.receiver.ConnectivityWatcher;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TrackingState;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.runtime.runtime.StringDecoder;
import guard.strings.strings.runtime.runtime.StringDecoder2;

/** Entry of the event tracking module: starts its parts and hands events to the event store. */
public class OneTrack {
    // the two parts of an event's extra that EventPayload.isValid checks for
    private static final String KEY_HEADER = StringDecoder2.decode(new byte[]{}, 132);
    private static final String KEY_BODY = StringDecoder.decode(new byte[]{}, 62);
    /**
     * Random once per class load, so every event of one process shares it and a restart begins a
     * new session.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public enum NetType {NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN}

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public static void init(Context context, Configuration configuration) {
        AppContext.init(context, configuration);
        ConnectivityWatcher.init(context);
        EventStore.init(context);
        EventDatabase.init(context);
        RemoteConfigManager2.init();
    }

    /** Stores one event of this run's session: the common header built from the configuration, and the caller's properties. */
    public static void track(String eventName, String category, Map<String, ?> properties) {
        try {
            JSONObject extra = new JSONObject();
            // The header is built with a default tracking state and both flags false. It reads
            // AppContext's configuration, so before init it receives null.
            extra.put(KEY_HEADER, EventPayload.buildPayload(eventName, AppContext.getConfiguration(), null, new TrackingState(), false, false));
            // properties must be a non-null map. Its values become the JSON body as they are.
            extra.put(KEY_BODY, new JSONObject(properties));
            EventPayload event = new EventPayload.Builder().setEventName(eventName).setSessionId(SESSION_ID)
                    .setCategory(category).setCreateTime(System.currentTimeMillis()).setExtra(extra).build();
            EventStore.getInstance().addEvent(event);
        } catch (JSONException e) {
            // A JSON failure drops only this event and logs its name. Nothing is rethrown to the
            // caller.
            Logger.error("OneTrack", "event not stored: " + eventName, e);
        }
    }
}
