// Stand-in for the channel ad SDK's banner request.
package com.ss.unifysdk.adbase.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.ss.unifysdk.adbase.hwads.HwBannerAdSize;

public class ZjBannerAdParams {

    public final String posId;
    public ViewGroup bannerContainer;
    public Context context;
    public boolean supDeekLink;
    public String userId;
    public HwBannerAdSize hwBannerAdSize;
    public int refreshIntervalSeconds;
    /** Whether destroy() takes the banner out of its container at once. */
    public boolean forceRemoveWhenDestroy;

    public ZjBannerAdParams(String posId) {
        this.posId = posId;
    }
}
