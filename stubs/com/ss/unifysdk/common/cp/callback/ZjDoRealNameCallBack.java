// Stand-in for the channel SDK callback ZjDoRealNameCallBack.
package com.ss.unifysdk.common.cp.callback;

public interface ZjDoRealNameCallBack {

    void onVerifiedSuccess(int code);

    void onVerifiedFail(int code, String message, boolean stopGame);
}
