/*
 * Base class for the web pay fragments. A subclass starts the pay in onPay, then calls queryResult
 * to poll the ResultQuery on the main thread until a code comes back, and that code arrives in
 * onQuery. The subclass ends the flow with callbackErrorcode. The calledBack flag is shared by
 * both paths: once it is set, queued polls stop and later callbacks are ignored, so the host's
 * PayCallback fires at most once per fragment instance. The progress dialog is created in
 * onCreate, so it exists only after the fragment is created.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the web pay pages: the page starts the pay, then asks for the order's result
 * and hands one code back to the host.
 */
public abstract class BaseFragment extends Fragment {
    /** Asks the pay server for the order's result code; null while it is not known. */
    public interface ResultQuery {
        String query(String payType);
    }

    public interface PayCallback {
        void onPayResult(int code);
    }

    public ProgressDialog dialog;
    public ResultQuery resultQuery;
    public PayCallback payCallback;
    /**
     * Set by the first callbackErrorcode and never cleared, so it also cancels any poll still
     * queued.
     */
    private boolean calledBack;
    /**
     * Bound to the main looper, so polls and onQuery run on the UI thread whichever thread called
     * queryResult.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onPay(String payType, String orderInfo, String extra);

    public abstract void onQuery(String resultCode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    /** After the delay, asks for the result every interval until there is one, then hands it to onQuery. */
    public void queryResult(final String payType, long delayMillis, final long intervalMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (calledBack) {
                    return;
                }
                String result = resultQuery == null ? null : resultQuery.query(payType);
                if (result == null) {
                    // Reposts this same Runnable, so each queryResult call keeps a single chain of
                    // polls. With a null resultQuery, polling goes on until a callback ends it.
                    handler.postDelayed(this, intervalMillis);
                } else {
                    onQuery(result);
                }
            }
        }, delayMillis);
    }

    /** Hands the code to the host, once per pay. */
    public synchronized void callbackErrorcode(int code) {
        if (calledBack) {
            return;
        }
        // The flag is set before the dialog is dismissed and the host is called, so a reentrant
        // call from onPayResult returns early.
        calledBack = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (payCallback != null) {
            payCallback.onPayResult(code);
        }
    }
}
