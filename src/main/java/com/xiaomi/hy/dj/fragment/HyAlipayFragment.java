/*
 * Runs a payment for one order on a background thread by loading a payment class through
 * reflection, calling its pay method with the order string, and turning the returned text into a
 * PayResult. The result status picks the outcome on the UI thread: one status updates the dialog
 * and starts queryResult polling, another reports ErrorCode.PENDING, and any other reports
 * ErrorCode.PAY_FAILURE. The polled answer later arrives in onQuery, which reports error 169 for
 * one marker code.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import protection.runtime.internal.strings.codec.StringDecoder;
import protection.runtime.internal.strings.codec.StringDecoder2;

public class HyAlipayFragment extends BaseFragment {
    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPay(final String payType, final String orderInfo, String extra) {
        // 订单信息
        Logger.e(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{}, 180) + orderInfo
                + StringDecoder2.decode(new byte[]{}, 33) + extra);
        // The reflective pay call runs off the UI thread, and each result branch hops back through
        // runOnUiThread so the dialog update and the callbacks run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> walletClass = Class.forName(StringDecoder2.decode(new byte[]{}, 193));
                    // The loaded class must expose a public constructor taking an Activity, and it
                    // receives this fragment's current activity.
                    Constructor constructor = walletClass.getConstructor(Activity.class);
                    Object wallet = constructor.newInstance(getActivity());
                    // The looked-up method takes (String, boolean) and is called with the order
                    // info and true; its return value is cast to String, so any other return type
                    // throws ClassCastException into the catch.
                    Method payMethod = walletClass.getMethod(StringDecoder.decode(new byte[]{}, 68), String.class, boolean.class);
                    String result = (String) payMethod.invoke(wallet, orderInfo, true);

                    // PayResult parses the raw result text, and only its status drives the
                    // branches below.
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 255) + payResult.toString());
                    // A null status would throw here and also end in the catch.
                    if (resultStatus.equals(StringDecoder.decode(new byte[]{}, 200))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 166));
                                dialog.setMessage(StringDecoder2.decode(new byte[]{}, 225));
                                // The outcome of this queryResult call is delivered later to
                                // onQuery.
                                queryResult(payType, 4000L, 1000L);
                            }
                        });
                    } else if (resultStatus.equals(StringDecoder2.decode(new byte[]{}, 237))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(ErrorCode.PENDING);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(ErrorCode.PAY_FAILURE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure in class loading, reflection, the pay call or parsing is only
                    // logged, and no error callback is sent from this path.
                    e.printStackTrace();
                    Logger.e(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 216));
                }
            }
        }).start();
    }

    /**
     * Reports and returns error 169 when the query result matches the marker code.
     */
    @Override
    public void onQuery(String resultCode) {
        Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{}, 19) + resultCode);
        // Only this one code triggers the report and callback; any other code is logged and
        // ignored.
        if (resultCode.equals(StringDecoder.decode(new byte[]{}, 114))) {
            Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 195));
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
