// Stand-in for the host aggregator SDK (WelretiaSDK), which no registry serves. It keeps what the
// host hands the plug-in (Application, SDKParams, the registered IActivityCallback) and writes the
// host's notifications to android.util.Log.
package com.welretia.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WelretiaSDK {

    private static final String TAG = "WelretiaSDK";
    /** The channel's parameters, shipped in the app's assets. */
    private static final String PARAMS_FILE = "welretia_sdk_params.properties";

    private static final WelretiaSDK instance = new WelretiaSDK();

    private Application application;
    private SDKParams sdkParams;
    private IActivityCallback activityCallback;

    public static WelretiaSDK getInstance() {
        return instance;
    }

    /** The host's Application.onCreate: keeps the app and reads the channel's parameters. */
    public void onAppCreate(Application application) {
        this.application = application;
        Properties properties = new Properties();
        try (InputStream in = application.getAssets().open(PARAMS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "no " + PARAMS_FILE, e);
        }
        sdkParams = new SDKParams(properties);
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    /** The host forwards the game Activity's lifecycle through this. */
    public IActivityCallback getActivityCallback() {
        return activityCallback;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onChannelInitialized() {
        Log.i(TAG, "onChannelInitialized");
    }

    public void onChannelLogin(UserInfo userInfo) {
        Log.i(TAG, "onChannelLogin: " + userInfo);
    }
}
