// Stand-in for the channel SDK callback ZjCheckRealNameCallBack.
package com.ss.unifysdk.common.cp.callback;

public interface ZjCheckRealNameCallBack {

    /** -1: not verified. */
    void onState(int state);
}
