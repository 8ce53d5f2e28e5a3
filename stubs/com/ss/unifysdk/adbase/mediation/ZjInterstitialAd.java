// Stand-in for the channel ad SDK's interstitial: a placeholder that plays through and closes.
package com.ss.unifysdk.adbase.mediation;

import android.app.Activity;
import android.widget.TextView;

public class ZjInterstitialAd {

    public interface InteractionCallback {

        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onVideoPlayComplete();

        void onVideoPlayError(int errCode, String errMsg);

        void onVideoPlaySkip();
    }

    private final String posId;
    private InteractionCallback callback;

    public ZjInterstitialAd(String posId) {
        this.posId = posId;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        TextView view = PlaceholderAd.view(activity, "插屏广告 " + posId, 0xFFE65100);
        view.setOnClickListener(v -> callback.onAdClick());
        PlaceholderAd.play(activity, view, () -> {
            callback.onVideoPlayComplete();
            callback.onAdClose();
        });
        callback.onAdShow();
    }
}
