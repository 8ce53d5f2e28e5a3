// Stand-in for the channel ad SDK's banner listener.
package com.ss.unifysdk.adbase.listener;

import com.ss.unifysdk.adbase.mediation.ZjBannerAd;

public interface IBannerAdListener {

    void onError(int code, String message);

    void onAdLoad(ZjBannerAd bannerAd);

    void onAdShow();

    void onAdDismissed();

    void onAdClick();
}
