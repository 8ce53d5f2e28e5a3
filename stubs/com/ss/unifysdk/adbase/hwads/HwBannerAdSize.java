// Stand-in for the channel ad SDK's Huawei banner sizes.
package com.ss.unifysdk.adbase.hwads;

public enum HwBannerAdSize {
    BANNER_SIZE_360_144
}
