// Stand-in for the analytics SDK (AppLog), which no registry serves: each event is written to
// android.util.Log.
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 " + event + " " + params);
    }
}
