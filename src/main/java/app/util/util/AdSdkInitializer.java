/*
 * Starts the mediation ad SDK and reports back to the caller on the main thread. init builds the
 * SDK config from a stored debug flag and a package-name comparison, logs one field of a
 * BaseAction, then calls MiMoNewSdk.init. Only the listener's first answer is acted on: it may set
 * initialized and then posts the caller's callback. Once a start has succeeded, later init calls
 * answer at once without touching the SDK. All state sits in public fields of a lazily created
 * singleton.
 */
package app.util.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.runtime.StoredConfig;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.common.common.util.util.BytesDecoder;
import app.common.common.util.util.StringDecoder;
import app.support.common.common.util.ApplicationHolder;
import app.support.common.util.support.Logger;
import app.support.common.util.support.UiThreadExecutor;

public class AdSdkInitializer {

    public static AdSdkInitializer instance;

    public interface InitCallback {
        void onSuccess();
    }

    public String logPrefix = StringDecoder.decode(new byte[]{}, 209);
    public boolean initialized = false;
    /**
     * Lets only the SDK listener's first answer, success or failure, take effect; reset to 0 each
     * time init goes to the SDK.
     */
    public int attemptCount;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public void init(final String appId, final InitCallback callback) {
        // After a success, a repeat call runs the callback right away on the caller's thread
        // instead of posting it to the main thread.
        if (this.initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 33), logPrefix + BytesDecoder.decode(new byte[]{}, 90));
            return;
        }

        attemptCount = 0;
        // Staging is on only when the running package name equals the decoded string.
        boolean isDev = TextUtils.equals(ApplicationHolder.getInstance().getApplication().getPackageName(),
                StringDecoder.decode(new byte[]{}, 175));
        String appName = getAppName();
        // Debug is on only when the stored int is exactly 1.
        boolean isDebug = StoredConfig.getStoredInt() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug).setStaging(isDev).build();

        // Building the action and reading its content only feed a log line; any exception is
        // swallowed so the SDK start still goes ahead.
        try {
            BaseAction action = new BaseAction.Builder(ApplicationHolder.getInstance().getApplication())
                    .action(BytesDecoder.decode(new byte[]{}, 96))
                    .tagId("")
                    .triggerId("")
                    .build();
            String extra = action.mContent.optString(BytesDecoder.decode(new byte[]{}, 137));
            Logger.log(StringDecoder.decode(new byte[]{}, 121), logPrefix + StringDecoder.decode(new byte[]{}, 32) + extra);
        } catch (Exception ignored) {
        }

        MiMoNewSdk.init(ApplicationHolder.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errorCode) {
                Logger.log(BytesDecoder.decode(new byte[]{}, 210), logPrefix + BytesDecoder.decode(new byte[]{}, 165) + errorCode);
                // If the first answer is a failure, callback.onSuccess is still posted once, but
                // initialized stays false, so the next init call runs the whole sequence again.
                if (attemptCount == 0) {
                    attemptCount++;
                    initialized = false;
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                Logger.log(BytesDecoder.decode(new byte[]{}, 198), logPrefix + BytesDecoder.decode(new byte[]{}, 45));
                // After the first answer attemptCount is 1, so any further listener call of either
                // kind does nothing.
                if (attemptCount == 0) {
                    attemptCount++;
                    initialized = true;
                    // Posting moves the callback onto the main thread, whatever thread the SDK
                    // answers on; a null callback is simply skipped.
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads the manifest label of the running package; if the package lookup fails the name is an
     * empty string.
     */
    public String getAppName() {
        try {
            Context context = ApplicationHolder.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
