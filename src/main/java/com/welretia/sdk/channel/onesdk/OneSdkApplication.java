/*
 * Application hooks for WelretiaSDK's proxy calls. The attach and configuration hooks do nothing,
 * and onProxyCreate runs the channel library's global initialization against WelretiaSDK's
 * application.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IApplicationListener;
import com.ss.unifysdk.common.cp.config.ZjSdkConfig;
import com.ss.unifysdk.usdk.ZjSdkApi;

/**
 * Proxy application. WelretiaSDK calls the onProxy hooks, and only onProxyCreate does any work.
 */
public class OneSdkApplication extends Application implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyCreate() {

        super.onCreate();

        // 创建配置
        ZjSdkConfig zjSdkConfig = new ZjSdkConfig.Builder().build();

        // 进行全局初始化,一般放在Application.onCreate中
        ZjSdkApi.getInstance().initApplication(WelretiaSDK.getInstance().getApplication(), zjSdkConfig);

    }
}
