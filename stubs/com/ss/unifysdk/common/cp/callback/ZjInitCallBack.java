// Stand-in for the channel SDK callback ZjInitCallBack.
package com.ss.unifysdk.common.cp.callback;

public interface ZjInitCallBack {

    void onInitSuccess();

    void onInitFail(String message);
}
