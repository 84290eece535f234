package com.payment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.common.core.util.text.StringDecoder;
import app.common.core.util.text.StringDecoder2;
import app.sdk.core.util.tools.Logger2;
import app.sdk.pay.order.PayParams;

public class PayHelper$12 implements OnPayProcessListener {
    public final Activity val$activity;
    public final PayParams val$payParams;
    public final boolean val$showDialog;
    public final MiBuyInfo val$buyInfo;
    public final PayHelper this$0;

    public PayHelper$12(PayHelper this$0, PayParams payParams, boolean showDialog, Activity activity, MiBuyInfo buyInfo) {
        this.this$0 = this$0;
        this.val$payParams = payParams;
        this.val$showDialog = showDialog;
        this.val$activity = activity;
        this.val$buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.log(StringDecoder.decode(new byte[0], 44), StringDecoder.decode(new byte[0], 141) + code);
        switch (code) {

            case -102:
                if (this.val$showDialog) {
                    PayHelper.showRetryDialog(this.this$0, this.val$activity, new PayHelper$12$1(this));
                }
                break;
            case -18004:
            case -12:
                this.val$payParams.setMessage(StringDecoder2.decode(new byte[0], 21));
                this.val$payParams.setStatus(2);
                this.this$0.notifyPayResult(this.val$payParams);
                break;
            case 0:
                this.val$payParams.setMessage(StringDecoder2.decode(new byte[0], 41));
                this.val$payParams.setStatus(0);
                this.this$0.notifyPayResult(this.val$payParams);
                PayHelper.reportOrderStatic(this.this$0,
                        this.val$payParams.getOrderId(), StringDecoder2.decode(new byte[0], 152), true);
                break;
            default:
                this.val$payParams.setMessage(StringDecoder.decode(new byte[0], 161));
                this.val$payParams.setStatus(1);
                this.this$0.notifyPayResult(this.val$payParams);
                break;
        }
    }
}
