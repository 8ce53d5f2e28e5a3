// Stand-in for the channel ad SDK's init listener.
package com.ss.unifysdk.adbase;

public interface IAdSdkInitListener {

    void onSuccess();

    void onFailed(int code, String message);
}
