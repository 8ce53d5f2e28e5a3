// Stand-in for the channel SDK callback ZjLoginCallBack.
package com.ss.unifysdk.common.cp.callback;

import com.ss.unifysdk.common.cp.bean.LoginResult;

public interface ZjLoginCallBack {

    void onLoginSuccess(LoginResult result);

    void onLoginFail(int code, String message);

    void onLoginCancel(String message);
}
