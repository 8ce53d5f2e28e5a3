/*
 * Writes debug lines to android.util.Log under the fixed tag OneSdk, which the tests search by.
 */
package com.welretia.sdk.channel.onesdk.utils;

import android.util.Log;

/**
 * The plug-in's own log, under one tag so that its lines can be filtered.
 */
public class OneSdkLog {

    private static final String TAG = "OneSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
