package com.payment;

import app.common.core.util.text.StringDecoder;

public class PayHelper$12$1 implements PayHelper.SdkResultCallback {
    public final PayHelper$12 this$1;

    public PayHelper$12$1(PayHelper$12 payhelper12) {
        this.this$1 = payhelper12;
    }

    @Override
    public void onResult(int result, String errorMessage) {
        this.this$1.val$payParams.setMessage(StringDecoder.decode(new byte[0], 97));
        this.this$1.val$payParams.setStatus(1);
        this.this$1.this$0.notifyPayResult(this.this$1.val$payParams);
    }

    @Override
    public void onFailure(String errorMessage) {
        PayHelper.startPay(this.this$1.this$0, this.this$1.val$activity, this.this$1.val$payParams, this.this$1.val$buyInfo, false);
    }
}
