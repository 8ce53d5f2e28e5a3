// Stand-in for the channel SDK callback ZjAntiAddictionCallBack.
package com.ss.unifysdk.common.cp.callback;

public interface ZjAntiAddictionCallBack {

    void onTriggerAntiAddiction(String channel, int code, String msg);
}
