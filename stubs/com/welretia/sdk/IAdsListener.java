// Stand-in for the host's listener that a rewarded video pays out to.
package com.welretia.sdk;

public interface IAdsListener {

    void onAdsComplete();
}
