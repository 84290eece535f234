/*
 * Starts a payment by opening the order string as a URI in an external activity, then waits on a
 * background thread until this fragment resumes before polling the order state. The worker thread
 * in onPay blocks on the shared lock while the user is away, and onResume notifies it. After that,
 * queryResult runs on the UI thread, and its answer arrives in onQuery, which reports error 181
 * for one marker code.
 */
package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import protection.runtime.internal.strings.codec.StringDecoder;

public class HyQQWapFragment extends BaseFragment {
    public static final String TAG = null;
    /**
     * This empty array serves only as the monitor shared by the worker thread in onPay and by
     * onResume.
     */
    byte[] lock = new byte[0];

    @Override
    public void onPay(final String payType, final String orderInfo, String extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The order info is used directly as the URI; a failure here reports
                    // PAY_FAILURE and returns before any waiting.
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 170), Uri.parse(orderInfo));
                    startActivity(intent);
                } catch (final Exception e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackErrorcode(ErrorCode.PAY_FAILURE);
                        }
                    });
                    return;
                }
                // wait until the fragment is resumed after the browser returns
                synchronized (lock) {
                    try {
                        // Blocks this worker thread until onResume calls notify on the same lock.
                        lock.wait();
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt reports BROWSER_EXCEPTION, and control then still continues
                        // to the query below.
                        ReporterUtils.getInstance().report(ErrorCode.BROWSER_EXCEPTION);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(ErrorCode.BROWSER_EXCEPTION);
                            }
                        });
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        queryResult(payType, 4000L, 1000L);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onQuery(String resultCode) {
        if (resultCode.equals(StringDecoder.decode(new byte[]{}, 82))) {
            ReporterUtils.getInstance().report(181);
            callbackErrorcode(181);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            // Wakes the single thread waiting in onPay; if no thread is waiting, the notify has no
            // effect.
            lock.notify();
        }
    }
}
