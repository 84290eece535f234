/*
 * One shared reporter that writes each event code as a debug log line under the SDK's default tag,
 * rather than sending it anywhere.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Reports the pay pages' event codes to the log. */
public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Logger.d(Logger.DEF_TAG, "report " + code);
    }
}
