// Stand-in for the host's ad plug-in interface.
package com.welretia.sdk;

public interface IAds {

    void bannerAd();

    void interstitialAd();

    void rewardedVideoAd(IAdsListener iAdsListener);
}
