/*
 * Connects the IAds interface to the OneSdkAdSDK singleton. The constructor initialises that
 * singleton, and each ad method then posts its call to the main thread through runOnMainThread
 * instead of calling it directly.
 */
package com.welretia.sdk.channel.onesdk.ad;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAds;
import com.welretia.sdk.IAdsListener;

public class OneSdkAd implements IAds {

    /**
     * Construct this before any ad method runs, because initSDK stores the Activity that every
     * later banner, interstitial and reward call uses as its context.
     */
    public OneSdkAd(Activity activity) {
        OneSdkAdSDK.getInstance().initSDK(activity, WelretiaSDK.getInstance().getSDKParams());
    }

    @Override
    public void bannerAd() {
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSdkAdSDK.getInstance().loadBanner();
            }
        });
    }

    @Override
    public void interstitialAd() {
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSdkAdSDK.getInstance().showInterstitial();
            }
        });
    }

    @Override
    public void rewardedVideoAd(final IAdsListener iAdsListener) {
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSdkAdSDK.getInstance().loadRewardVideo(iAdsListener);
            }
        });
    }
}
