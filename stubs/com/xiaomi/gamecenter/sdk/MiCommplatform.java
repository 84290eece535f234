// Stand-in for the game-centre SDK's sign-in and billing service: a local account signs in, pay answers unpaid unless a test sets it, exit answers as a user confirming unless a test sets it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT_CONFIRM = -18006;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static int payResult = PAY_CANCEL;
    private static int exitResult = EXIT_CONFIRM;
    private boolean agreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Sets the code the next payments answer with; only tests call it. */
    public static void setPayResult(int code) {
        payResult = code;
    }

    /** Sets the code the next exits answer with; only tests call it. */
    public static void setExitResult(int code) {
        exitResult = code;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public boolean isUserAgreed() {
        return agreed;
    }

    /** Signs in the device's local account, made once and kept in the app's preferences. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_account", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString("uid", uid).apply();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, "local", UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i("MiCommplatform", "pay " + buyInfo.getProductCode() + " -> " + payResult);
        listener.finishPayProcess(payResult);
    }

    public void miReportOrder(MiReportOrder order) {
        Log.i("MiCommplatform", "order " + order.getCpOrderId() + " delivered " + order.isDelivery());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitResult);
    }
}
