// Stand-in for the channel ad SDK's rewarded video load listener.
package com.ss.unifysdk.adbase.listener;

import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;

public interface IRewardVideoAdListener {

    void onError(int code, String message);

    void onRewardVideoAdLoad(ZjRewardVideoAd rewardVideoAd);
}
