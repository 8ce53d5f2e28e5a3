// Stand-in for the channel ad SDK's rewarded video: a placeholder that plays through, rewards
// and closes.
package com.ss.unifysdk.adbase.mediation;

import android.app.Activity;
import android.widget.TextView;

public class ZjRewardVideoAd {

    public interface InteractionCallback {

        void onAdShow();

        void onAdClick(long clickTs);

        void onReward();

        void onVideoPlayStart();

        void onVideoPlayError(int errCode, String errMsg);

        void onVideoPlayComplete();

        void onVideoPlaySkip();

        void onVideoPlayClose(long playTs);

        void onLandingPageOpen();

        void onLandingPageClose();
    }

    private final String posId;
    private InteractionCallback callback;

    public ZjRewardVideoAd(String posId) {
        this.posId = posId;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        TextView view = PlaceholderAd.view(activity, "激励视频 " + posId, 0xFF2E7D32);
        view.setOnClickListener(v -> callback.onAdClick(System.currentTimeMillis()));
        PlaceholderAd.play(activity, view, () -> {
            callback.onReward();
            callback.onVideoPlayComplete();
            callback.onVideoPlayClose(PlaceholderAd.PLAY_MILLIS);
        });
        callback.onAdShow();
        callback.onVideoPlayStart();
    }
}
