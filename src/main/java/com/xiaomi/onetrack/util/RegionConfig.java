/*
 * Singleton that gives the config and upload addresses. Each is the URL last set by update, or
 * else the tracking_server string resource plus "/config" or "/track"; a server string S gives
 * S/track. update keeps an existing URL when the cloud JSON lacks its key or gives empty text, so
 * a partial config changes only what it names.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.mdysr.mi.R;
import com.xiaomi.onetrack.receiver.AppContext;

import org.json.JSONObject;

/** Addresses of the tracking servers: a setting (R.string.tracking_server) gives the host, the cloud config may replace them. */
public class RegionConfig {
    private static final RegionConfig INSTANCE = new RegionConfig();
    /**
     * volatile, so an update on one thread is seen by readers on other threads. Null means the
     * resource-based default is used.
     */
    private volatile String configUrl;
    private volatile String uploadUrl;

    public static RegionConfig getInstance() {
        return INSTANCE;
    }

    private String server() {
        return AppContext.getContext().getString(R.string.tracking_server);
    }

    public String getConfigUrl() {
        return configUrl != null ? configUrl : server() + "/config";
    }

    /** The address that stored events are uploaded to. */
    public String getUploadUrl() {
        return uploadUrl != null ? uploadUrl : server() + "/track";
    }

    public void update(JSONObject regionConfig) {
        // optString returns empty text for a missing key, and the isEmpty checks below treat that
        // as no change.
        String config = regionConfig.optString("config_url");
        String upload = regionConfig.optString("upload_url");
        if (!TextUtils.isEmpty(config)) {
            configUrl = config;
        }
        if (!TextUtils.isEmpty(upload)) {
            uploadUrl = upload;
        }
    }
}
