// Stand-in for the host's pay plug-in interface.
package com.welretia.sdk;

public interface IPay {

    void pay(PayParams params);

    boolean isSupportMethod(String methodName);
}
