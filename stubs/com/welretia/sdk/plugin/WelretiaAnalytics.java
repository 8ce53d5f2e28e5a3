// Stand-in for the host's analytics plug-in: each event is written to android.util.Log.
package com.welretia.sdk.plugin;

import android.util.Log;

import java.util.Map;

public class WelretiaAnalytics {

    private static final WelretiaAnalytics instance = new WelretiaAnalytics();

    public static WelretiaAnalytics getInstance() {
        return instance;
    }

    public void event(String name, Map params) {
        Log.i("WelretiaAnalytics", "event " + name + " " + params);
    }
}
