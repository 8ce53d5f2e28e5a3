// Stand-in for the host's interface: the proxy application hooks the host calls.
package com.welretia.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
