// Stand-in for the channel's ad SDK, which no registry serves. Init and loads answer later on the
// main looper, as a network SDK does; a load asked for before the ad SDK is initialized for this
// app fails. The ads are plain placeholder views (see mediation/PlaceholderAd).
package com.ss.unifysdk.adbase;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.unifysdk.adbase.bean.ZjBannerAdParams;
import com.ss.unifysdk.adbase.bean.ZjInterstitialAdParams;
import com.ss.unifysdk.adbase.bean.ZjRewardAdParams;
import com.ss.unifysdk.adbase.listener.IBannerAdListener;
import com.ss.unifysdk.adbase.listener.IInterstitialListener;
import com.ss.unifysdk.adbase.listener.IRewardVideoAdListener;
import com.ss.unifysdk.adbase.mediation.ZjBannerAd;
import com.ss.unifysdk.adbase.mediation.ZjInterstitialAd;
import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;

import java.util.function.BiConsumer;

public class ZjAdApi {

    private static final int NOT_INITIALIZED = 40001;
    private static final ZjAdApi instance = new ZjAdApi();

    private Application application;

    public static ZjAdApi getInstance() {
        return instance;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Answers a load later: with the ad if the ad SDK was initialized for this app when asked, else an error. */
    private void answer(Context context, BiConsumer<Integer, String> onError, Runnable onLoad) {
        boolean ready = application != null && context.getApplicationContext() == application;
        post(ready ? onLoad : () -> onError.accept(NOT_INITIALIZED, "ad sdk not initialized"));
    }

    public void init(Application application, IAdSdkInitListener listener) {
        post(() -> {
            this.application = application;
            listener.onSuccess();
        });
    }

    public void loadBanner(ZjBannerAdParams params, IBannerAdListener listener) {
        answer(params.context, listener::onError, () -> {
            ZjBannerAd bannerAd = new ZjBannerAd(params, listener);
            listener.onAdLoad(bannerAd);
            bannerAd.show();
        });
    }

    public void loadInterstitial(ZjInterstitialAdParams params, IInterstitialListener listener) {
        answer(params.context, listener::onError,
                () -> listener.onInterstitialAdLoad(new ZjInterstitialAd(params.posId)));
    }

    public void loadRewardVideo(ZjRewardAdParams params, IRewardVideoAdListener listener) {
        answer(params.context, listener::onError,
                () -> listener.onRewardVideoAdLoad(new ZjRewardVideoAd(params.posId)));
    }
}
