/*
 * Builds an event record from a name, session id, category and JSON text of extra fields, stamps
 * it with the current time, and looks up its type in ConfigCache for that name and category,
 * passing 1 as the default.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.cache.ConfigCache;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

import guard.strings.strings.runtime.runtime.StringDecoder;
import guard.strings.strings.runtime.runtime.StringDecoder2;

public class EventRecord extends EventPayload {
    private static final String tag = null;

    public EventRecord(String eventName, String sessionId, String category, String extraJson) {
        try {
            setEventName(eventName);
            setCategory(category);
            setSessionId(sessionId);
            setCreateTime(System.currentTimeMillis());
            // If extraJson is not valid JSON, this line throws after name, category, session and
            // create time are set, so extra stays null, type stays 0, and isValid later returns
            // false; the exception is only logged, never rethrown.
            setExtra(new JSONObject(extraJson));
            setType(ConfigCache.getInstance().getIntValue(eventName, category, StringDecoder2.decode(new byte[]{}, 28), 1));
        } catch (Exception exception) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 96) + exception.toString());
        }
    }
}
