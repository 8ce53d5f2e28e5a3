// Stand-in for the channel ad SDK's interstitial request.
package com.ss.unifysdk.adbase.bean;

import android.content.Context;

public class ZjInterstitialAdParams {

    public final String posId;
    public Context context;
    public boolean supDeekLink;
    public String userId;
    public boolean isXiaoMiShowAsVideo;
    /** 0 landscape, 1 portrait. */
    public int videoPlayOrientation;

    public ZjInterstitialAdParams(String posId) {
        this.posId = posId;
    }
}
