// Stand-in for the channel ad SDK's banner: a placeholder view shown in the request's container.
package com.ss.unifysdk.adbase.mediation;

import android.widget.TextView;

import com.ss.unifysdk.adbase.bean.ZjBannerAdParams;
import com.ss.unifysdk.adbase.listener.IBannerAdListener;

public class ZjBannerAd {

    private final ZjBannerAdParams params;
    private final IBannerAdListener listener;
    private final TextView view;

    public ZjBannerAd(ZjBannerAdParams params, IBannerAdListener listener) {
        this.params = params;
        this.listener = listener;
        view = PlaceholderAd.view(params.context, "横幅广告 " + params.posId, 0xFF1565C0);
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public void show() {
        params.bannerContainer.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (params.forceRemoveWhenDestroy) {
            params.bannerContainer.removeView(view);
        }
        listener.onAdDismissed();
    }
}
