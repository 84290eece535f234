/*
 * Supplies a process-wide OAID string through a lazily created singleton, caching the first
 * non-empty value and capping how many lookups are attempted. getOaid runs under the instance
 * lock, so concurrent callers see one lookup at a time. On Android Q it asks IdUtils, and on older
 * releases it tries ServiceOaidHelper first and SettingsOaidHelper second.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.IdUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public class OaidHelper {
    private static final String LOG_TAG = "";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile OaidHelper instance = null;
    private volatile boolean initialized = false;
    private volatile String oaid = "";
    private final int MAX_RETRY_COUNT = 3;
    /**
     * Counts lookup attempts, whether they succeed or not. Once it reaches MAX_RETRY_COUNT, no
     * further lookup runs and the cached value is returned as it is.
     */
    private volatile int failCount = 0;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    private boolean isMaxRetryReached() {
        return this.failCount >= MAX_RETRY_COUNT;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // This check runs before the cache, so even a cached value is withheld in such an
            // environment. Debug builds throw, and other builds log and return an empty string.
            if (EnvironmentUtils.isUnsafeEnvironment()) {
                if (Logger.DEBUG) {
                    throw new IllegalStateException(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 71));
                } else {
                    Logger.error(LOG_TAG, u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 126));
                    return "";
                }
            } else if (this.oaid != null && !this.oaid.equals("")) {
                return this.oaid;
            } else {
                // For example, three calls that all come back empty leave failCount at 3, so a
                // fourth call returns the empty cache without querying any source.
                if (isMaxRetryReached()) {
                    Logger.info(LOG_TAG, u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 180));
                    return this.oaid;
                } else if (AndroidVersionUtils.isAndroidQ()) {
                    this.oaid = IdUtils.getOaid(context);
                    this.failCount++;
                    return this.oaid;
                } else {
                    String serviceOaid = new ServiceOaidHelper().getOaid(context);
                    if (serviceOaid != null && !serviceOaid.equals("")) {
                        this.oaid = serviceOaid;
                        this.failCount++;
                        return serviceOaid;
                    }
                    // Reached only when the service returned null or empty. An empty settings
                    // result leaves the cache unchanged but still counts as an attempt.
                    String settingsOaid = new SettingsOaidHelper().getOaid(context);
                    if (settingsOaid == null || settingsOaid.equals("")) {
                        this.failCount++;
                        return this.oaid;
                    }
                    this.oaid = settingsOaid;
                    this.failCount++;
                    return settingsOaid;
                }
            }
        }
    }
}
