// Stand-in for the host's default customer-service phone entry, which the channel switches on or off.
package com.welretia.sdk.impl;

import android.util.Log;

public class WelretiaDefaultCSPhone {

    private static final WelretiaDefaultCSPhone instance = new WelretiaDefaultCSPhone();

    public static WelretiaDefaultCSPhone getInstance() {
        return instance;
    }

    /** Whether the entry shows is decided for the given channel. */
    public void setIsShow(String channel) {
        Log.d("WelretiaDefaultCSPhone", "setIsShow: " + channel);
    }
}
