/*
 * Holds one tracked event (name, session, category, type, two times and an extra JSON object),
 * filled either through setters or through the nested Builder, and isValid checks that the
 * required parts are present. Two static buildPayload variants assemble the common JSON fields for
 * an event. One reads app id, channel, account and timestamp from an EventData, and the other
 * reads them from Configuration and Preferences and uses the current time. Both add identifiers,
 * plugin id and region only for non-anonymous events, and pick which identifiers to add by region.
 * PayloadKeys supplies every key name they write.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.DateUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.InstanceIdManager;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Preferences;
import com.xiaomi.onetrack.util.TrackingState;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.runtime.runtime.StringDecoder;
import guard.strings.strings.runtime.runtime.StringDecoder2;

public class EventPayload {
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SENT = 1;

    private static final String tag = null;

    /**
     * Creation time in milliseconds; EventRecord sets it to System.currentTimeMillis() when it is
     * constructed.
     */
    private long createTime;

    private JSONObject extra;

    private String category;

    private String eventName;

    private String sessionId;

    /**
     * Separate from createTime; only setTime or the Builder fill it, so a record made by
     * EventRecord keeps 0 here.
     */
    private long time;

    private int type;

    /**
     * Entry point used by Builder.build; the marker is never read, and build passes null for it.
     */
    public EventPayload(Builder builder, ConstructorMarker marker) {
        this(builder);
    }

    /**
     * Leaves every field at its Java default (null or 0) until setters fill it, which is how
     * EventRecord populates its superclass part.
     */
    public EventPayload() {}

    /**
     * Copies all seven builder fields through Builder's static accessors, so later builder changes
     * do not reach this payload, though the extra JSONObject reference is shared.
     */
    private EventPayload(Builder builder) {
        this.time = Builder.getTime(builder);
        this.eventName = Builder.getEventName(builder);
        this.sessionId = Builder.getSessionId(builder);
        this.category = Builder.getCategory(builder);
        this.type = Builder.getType(builder);
        this.extra = Builder.getExtra(builder);
        this.createTime = Builder.getCreateTime(builder);
    }

    /**
     * Passes an empty plugin id, which putPluginId treats as missing, so the configured plugin id
     * is used; the event time becomes the moment of the call.
     */
    public static JSONObject buildPayload(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, TrackingState trackingState, boolean anonymous, boolean adEvent) throws JSONException {
        return buildPayload(eventName, configuration, eventHook, "", trackingState, anonymous, adEvent);
    }

    /**
     * Event-based variant: app id, channel, account pair and event time come from the EventData,
     * the plugin id always comes from configuration, and unlike the other variant it also writes
     * an EVENT_SOURCE key. Any JSONException from put propagates to the caller.
     */
    public static JSONObject buildPayload(EventData event, Configuration configuration, OneTrack.IEventHook eventHook, TrackingState trackingState, boolean anonymous, boolean adEvent) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(PayloadKeys.EVENT_NAME, event.getEventName());
        String value;
        // Identifiers and account data are only attached to non-anonymous events
        if (!anonymous) {
            boolean international;
            // A region override reported by AndroidVersionUtils takes priority over the
            // configuration's international flag; the result decides which identifiers are
            // attached below.
            if (AndroidVersionUtils.hasRegionOverride()) {
                international = AndroidVersionUtils.isInternationalRegion();
            } else {
                international = configuration.isInternational();
            }
            if (international) {
                // In the international branch only the advertising id can be sent, and only when a
                // hook exists, reports this name as a recommend event, and the id is non-empty;
                // otherwise no device identifier is written.
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    value = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(value))
                        payload.put(PayloadKeys.ADVERTISING_ID, value);
                }
            } else {
                // In the domestic branch, device id and OAID are always put; with org.json a null
                // value removes the key, so a missing id leaves the key out instead of writing
                // null.
                value = DeviceUtil.getDeviceId(context);
                payload.put(PayloadKeys.DEVICE_ID, value);
                payload.put(PayloadKeys.OAID, OaidHelper.getInstance().getOaid(context));
            }
            payload.put(PayloadKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            payload.put(PayloadKeys.PLUGIN_ID, configuration.getPluginId());
            // Account id and type are written as a pair: if either is empty, neither key appears.
            if (!TextUtils.isEmpty(event.getAccountId()) && !TextUtils.isEmpty(event.getAccountType())) {
                payload.put(PayloadKeys.ACCOUNT_ID, event.getAccountId());
                payload.put(PayloadKeys.ACCOUNT_TYPE, event.getAccountType());
            }
            // Region is written only here, so anonymous payloads carry no region key.
            payload.put(PayloadKeys.REGION, AndroidVersionUtils.getRegion());
        }
        payload.put(PayloadKeys.AD_EVENT, adEvent);
        payload.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        payload.put(PayloadKeys.BRAND, DeviceUtil.getBrand());
        payload.put(PayloadKeys.PLATFORM, StringDecoder.decode(new byte[]{}, 202));
        payload.put(PayloadKeys.OS_VERSION, AndroidVersionUtils.getOsVersion());
        payload.put(PayloadKeys.BUILD_VERSION, AndroidVersionUtils.getBuildVersion());
        payload.put(PayloadKeys.ROM_VERSION, AndroidVersionUtils.getIncrementalVersion());
        payload.put(PayloadKeys.PACKAGE_NAME, AppContext.getPackageName());
        // Uses the time recorded on the EventData rather than the time this payload is built.
        payload.put(PayloadKeys.EVENT_TIME, event.getTimestamp());
        payload.put(PayloadKeys.LANGUAGE, AndroidVersionUtils.getLanguage());
        payload.put(PayloadKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        payload.put(PayloadKeys.TIME_ZONE, AndroidVersionUtils.getTimeZone());
        payload.put(PayloadKeys.SDK_VERSION, StringDecoder2.decode(new byte[]{}, 195));
        payload.put(PayloadKeys.APP_ID, event.getAppId());
        payload.put(PayloadKeys.VERSION_NAME, AppContext.getVersionName());
        // TextUtils.isEmpty covers null and "", so either case falls back to the fixed decoded
        // default channel.
        value = TextUtils.isEmpty(event.getChannel()) ? StringDecoder2.decode(new byte[]{}, 243) : event.getChannel();
        payload.put(PayloadKeys.CHANNEL, value);
        // A configuration without a mode is reported with the type of OneTrack.Mode.APP.
        String mode = ((configuration.getMode() != null) ? configuration.getMode() : OneTrack.Mode.APP).getType();
        payload.put(PayloadKeys.MODE, mode);
        payload.put(PayloadKeys.INSTALL_DATE, DateUtil.format(Preferences.getInstallTime()));
        // The DEBUG key is added only while debug logging is on; otherwise it is absent rather
        // than false.
        if (Logger.debugEnabled)
            payload.put(PayloadKeys.DEBUG, true);
        // trackingState must not be null, since getState is called on it directly.
        payload.put(PayloadKeys.TRACKING_STATE, trackingState.getState());
        payload.put(PayloadKeys.DEVICE_TYPE, DeviceUtil.getDeviceType());
        payload.put(PayloadKeys.ANONYMOUS, anonymous);
        payload.put(PayloadKeys.EVENT_SOURCE, StringDecoder.decode(new byte[]{}, 184));
        return payload;
    }

    /**
     * Configuration-based variant: event time is the current clock, app id and channel come from
     * configuration, account fields come from Preferences, and a non-empty pluginId argument
     * overrides the configured one. No EVENT_SOURCE key is written.
     */
    public static JSONObject buildPayload(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, TrackingState trackingState, boolean anonymous, boolean adEvent) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(PayloadKeys.EVENT_NAME, eventName);
        // Identifiers and account data are only attached to non-anonymous events
        if (!anonymous) {
            boolean international;
            if (AndroidVersionUtils.hasRegionOverride()) {
                international = AndroidVersionUtils.isInternationalRegion();
            } else {
                international = configuration.isInternational();
            }
            if (international) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String id = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(id))
                        payload.put(PayloadKeys.ADVERTISING_ID, id);
                }
            } else {
                String id = DeviceUtil.getDeviceId(context);
                payload.put(PayloadKeys.DEVICE_ID, id);
                payload.put(PayloadKeys.OAID, OaidHelper.getInstance().getOaid(context));
            }
            payload.put(PayloadKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            // Example: pluginId "" (as the shorter overload passes) or null writes
            // configuration.getPluginId(); "abc" writes "abc".
            putPluginId(payload, configuration, pluginId);
            // Account data here comes from Preferences, not from an event.
            putAppInfo(payload, context);
            payload.put(PayloadKeys.REGION, AndroidVersionUtils.getRegion());
        }
        payload.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        payload.put(PayloadKeys.BRAND, DeviceUtil.getBrand());
        payload.put(PayloadKeys.PLATFORM, StringDecoder.decode(new byte[]{}, 159));
        payload.put(PayloadKeys.OS_VERSION, AndroidVersionUtils.getOsVersion());
        payload.put(PayloadKeys.BUILD_VERSION, AndroidVersionUtils.getBuildVersion());
        payload.put(PayloadKeys.ROM_VERSION, AndroidVersionUtils.getIncrementalVersion());
        payload.put(PayloadKeys.PACKAGE_NAME, AppContext.getPackageName());
        // The time is taken when the payload is built, not when the event happened.
        payload.put(PayloadKeys.EVENT_TIME, System.currentTimeMillis());
        payload.put(PayloadKeys.LANGUAGE, AndroidVersionUtils.getLanguage());
        payload.put(PayloadKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        payload.put(PayloadKeys.TIME_ZONE, AndroidVersionUtils.getTimeZone());
        payload.put(PayloadKeys.SDK_VERSION, StringDecoder2.decode(new byte[]{}, 114));
        // Ad events are attributed to the configuration's separate ad-event app id; all others use
        // the regular app id.
        if (adEvent) {
            payload.put(PayloadKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            payload.put(PayloadKeys.APP_ID, configuration.getAppId());
        }
        payload.put(PayloadKeys.AD_EVENT, adEvent);
        payload.put(PayloadKeys.VERSION_NAME, AppContext.getVersionName());
        // Channel falls back to a decoded default when the configuration's channel is null or
        // empty.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : StringDecoder.decode(new byte[]{}, 60);
        payload.put(PayloadKeys.CHANNEL, channel);
        String mode = ((configuration.getMode() != null) ? configuration.getMode() : OneTrack.Mode.APP).getType();
        payload.put(PayloadKeys.MODE, mode);
        payload.put(PayloadKeys.INSTALL_DATE, DateUtil.format(Preferences.getInstallTime()));
        if (Logger.debugEnabled)
            payload.put(PayloadKeys.DEBUG, true);
        payload.put(PayloadKeys.TRACKING_STATE, trackingState.getState());
        payload.put(PayloadKeys.DEVICE_TYPE, DeviceUtil.getDeviceType());
        payload.put(PayloadKeys.ANONYMOUS, anonymous);
        return payload;
    }

    /**
     * Reads both values from Preferences on each call; if either is empty, both keys are skipped.
     */
    private static void putAppInfo(JSONObject payload, Context context) throws JSONException {
        String accountId = Preferences.getAccountId();
        String accountType = Preferences.getAccountType();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType)) {
            payload.put(PayloadKeys.ACCOUNT_ID, accountId);
            payload.put(PayloadKeys.ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall back to the configured plugin id.
     */
    private static void putPluginId(JSONObject payload, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            payload.put(PayloadKeys.PLUGIN_ID, pluginId);
        } else {
            payload.put(PayloadKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public String getCategory() {
        return this.category;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getType() {
        return this.type;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getTime() {
        return this.time;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns true only when extra exists and contains two required decoded keys, and both
     * eventName and sessionId are non-empty. Example: a record from EventRecord whose JSON text
     * failed to parse has extra null and returns false, and one with both keys but an empty
     * session id also returns false.
     */
    public boolean isValid() {
        boolean result = false;
        try {
            if (this.extra != null) {
                if (this.extra.has(StringDecoder2.decode(new byte[]{}, 132))) {
                    if (this.extra.has(StringDecoder.decode(new byte[]{}, 62))) {
                        if (!TextUtils.isEmpty(this.eventName)) {
                            if (!TextUtils.isEmpty(this.sessionId))
                                result = true;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception during the checks is logged and reported as invalid instead of being
            // thrown.
            Logger.debug(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 27), exception);
            result = false;
        }
        return result;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Mutable builder; each setter returns the builder for chaining, and fields never set keep
     * Java defaults (0 or null), which the private EventPayload constructor copies unchanged.
     */
    public static class Builder {
        private long createTime;

        private JSONObject extra;

        private String category;

        private String eventName;

        private String sessionId;


        /**
         * Static accessors like this one are how the EventPayload constructor reads each builder
         * field.
         */
        public static long getTime(Builder builder) {
            return builder.time;
        }

        private long time;

        private int type;

        /**
         * The builder can be built again, and each call gives a new payload that shares the same
         * extra object.
         */
        public EventPayload build() {
            return new EventPayload(this, null);
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static JSONObject getExtra(Builder builder) {
            return builder.extra;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }
    }

    /**
     * Key names written by both buildPayload variants; each one is decoded once, when the class is
     * initialized.
     */
    public static class PayloadKeys {
        public static String MODE = StringDecoder2.decode(new byte[]{}, 26);

        public static String INSTALL_DATE = StringDecoder2.decode(new byte[]{}, 120);

        public static String DEBUG = StringDecoder2.decode(new byte[]{}, 111);

        public static String TRACKING_STATE = StringDecoder.decode(new byte[]{}, 80);

        public static String DEVICE_TYPE = StringDecoder2.decode(new byte[]{}, 82);

        public static String AD_EVENT = StringDecoder2.decode(new byte[]{}, 206);

        public static String ANONYMOUS = StringDecoder.decode(new byte[]{}, 57);

        public static String SPARE_FLAG = StringDecoder.decode(new byte[]{}, 12);

        public static String EVENT_SOURCE = StringDecoder.decode(new byte[]{}, 107);

        public static String EVENT_NAME = StringDecoder2.decode(new byte[]{}, 71);
        public static String DEVICE_ID = StringDecoder.decode(new byte[]{}, 174);
        public static String OAID = StringDecoder.decode(new byte[]{}, 119);
        public static String SPARE_ID = StringDecoder.decode(new byte[]{}, 104);
        public static String ADVERTISING_ID = StringDecoder2.decode(new byte[]{}, 114);
        public static String SPARE_INFO = StringDecoder2.decode(new byte[]{}, 51);
        public static String INSTANCE_ID = StringDecoder2.decode(new byte[]{}, 45);
        public static String MODEL = StringDecoder.decode(new byte[]{}, 134);
        public static String BRAND = StringDecoder.decode(new byte[]{}, 223);
        public static String PLATFORM = StringDecoder2.decode(new byte[]{}, 215);
        public static String OS_VERSION = StringDecoder2.decode(new byte[]{}, 168);
        public static String BUILD_VERSION = StringDecoder2.decode(new byte[]{}, 58);
        public static String ROM_VERSION = StringDecoder.decode(new byte[]{}, 6);
        public static String APP_ID = StringDecoder.decode(new byte[]{}, 179);
        public static String PACKAGE_NAME = StringDecoder2.decode(new byte[]{}, 197);
        public static String VERSION_NAME = StringDecoder.decode(new byte[]{}, 46);
        public static String CHANNEL = StringDecoder.decode(new byte[]{}, 82);
        public static String EVENT_TIME = StringDecoder2.decode(new byte[]{}, 168);
        public static String LANGUAGE = StringDecoder2.decode(new byte[]{}, 99);
        public static String NETWORK_TYPE = StringDecoder2.decode(new byte[]{}, 89);
        public static String TIME_ZONE = StringDecoder2.decode(new byte[]{}, 67);
        public static String PLUGIN_ID = StringDecoder2.decode(new byte[]{}, 248);
        public static String SDK_VERSION = StringDecoder2.decode(new byte[]{}, 238);
        public static String ACCOUNT_ID = StringDecoder.decode(new byte[]{}, 155);
        public static String ACCOUNT_TYPE = StringDecoder2.decode(new byte[]{}, 13);
        public static String REGION = StringDecoder.decode(new byte[]{}, 213);
        // the batch's array of tracking URLs
        public static String RECORDS = "records";
    }
}
