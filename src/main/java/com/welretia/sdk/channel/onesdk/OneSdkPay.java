/*
 * Payment adapter that logs each pay request and forwards it to OneSDK.Pay, and answers true for
 * any method name it is asked about.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Activity;

import com.welretia.sdk.IPay;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.channel.onesdk.utils.OneSdkLog;

public class OneSdkPay implements IPay {

    public OneSdkPay(Activity activity) { }

    @Override
    public void pay(PayParams params) {
        OneSdkLog.d("默认支付");
        OneSDK.getInstance().Pay(params);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

}
