// Stand-in for the channel ad SDK's rewarded video request.
package com.ss.unifysdk.adbase.bean;

import android.content.Context;

public class ZjRewardAdParams {

    public final String posId;
    public Context context;
    public boolean supDeekLink;
    /** 0 landscape, 1 portrait. */
    public int videoPlayOrientation;
    public int rewardAmount;
    public String rewardName;

    public ZjRewardAdParams(String posId) {
        this.posId = posId;
    }
}
