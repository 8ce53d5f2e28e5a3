/*
 * Wraps the ZjAdApi mediation library in a singleton that loads and shows banner, interstitial and
 * rewarded-video ads for one Activity, and reports show and click events to WelretiaAnalytics.
 * initSDK must run first: it stores the Activity, derives the placement IDs and orientation,
 * requests optional permissions, schedules a splash report and preloads an interstitial. Loaded
 * ads are kept in fields, and the library callbacks clear them when an ad ends, so a null field
 * means a fresh load is needed. Interstitials are preloaded and reloaded after each close, while a
 * rewarded video is loaded on demand and shown as soon as it arrives.
 */
package com.welretia.sdk.channel.onesdk.ad;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.channel.onesdk.OneSDK;
import com.welretia.sdk.channel.onesdk.utils.OneSdkUtils;
import com.welretia.sdk.channel.splash.Utils;
import com.welretia.sdk.log.LogUtil;
import com.welretia.sdk.plugin.WelretiaAnalytics;
import com.welretia.sdk.utils.PermissionUtil;
import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.adbase.bean.ZjBannerAdParams;
import com.ss.unifysdk.adbase.bean.ZjInterstitialAdParams;
import com.ss.unifysdk.adbase.bean.ZjRewardAdParams;
import com.ss.unifysdk.adbase.hwads.HwBannerAdSize;
import com.ss.unifysdk.adbase.listener.IBannerAdListener;
import com.ss.unifysdk.adbase.listener.IInterstitialListener;
import com.ss.unifysdk.adbase.listener.IRewardVideoAdListener;
import com.ss.unifysdk.adbase.mediation.ZjBannerAd;
import com.ss.unifysdk.adbase.mediation.ZjInterstitialAd;
import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public class OneSdkAdSDK {

    /**
     * Null until initSDK(Activity, SDKParams) sets it; the banner, interstitial and reward code
     * all read it.
     */
    private Activity context;

    /**
     * Created lazily by getInstance without locking, and then reused for every later call.
     */
    private static OneSdkAdSDK instance;
    private static final String version = "1450";
    public LogUtil logUtil;
    /**
     * Every analytics event in this class is sent with this one map, which holds only the channel
     * value captured when the singleton is built.
     */
    public Map eventMap;

    // 广告id
    private String bannerAdPosId;
    private String interstitialAdPosId;//广告位ID
    private String videoAdPosId;//广告位ID
    private String splashAdPosId;
    private boolean isDebug;
    private boolean isTop;
    private boolean isVideo;
    private boolean orientation;
    private FrameLayout mFrameLayout;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * True means the next interstitial that finishes loading is shown at once; the load callback
     * clears it before showing.
     */
    public boolean isShowAd;
    /**
     * Integer form of orientation: 0 when orientation is true and 1 otherwise. It is only used to
     * pick the _h or _v placement names.
     */
    private int Orientation;
    /**
     * Each permission is requested in initSDK and its result is only logged, so a denial does not
     * stop ad setup.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,// 外部存储权限
            Manifest.permission.ACCESS_FINE_LOCATION, // 位置权限
    };

    private OneSdkAdSDK() {
        // 设置打印log的头部，为了便于过滤日志，统一用sdk渠道口令
        logUtil = LogUtil.of("OneSdk", "广告");
        // 打印sdk版本
        logUtil.parameter("OneSdk AD SDK Version: " + version);
        eventMap = new HashMap();
        eventMap.put("广告渠道", OneSdkUtils.isNull(OneSDK.channel));
    }

    public static OneSdkAdSDK getInstance() {
        if (instance == null) {
            instance = new OneSdkAdSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param activity
     */
    public void initSDK(Activity activity, SDKParams sdkParams) {
        // The order matters here: the context and the parsed IDs must be in place before the
        // no-argument initSDK runs, because fetchAd reads context and the preload reads
        // interstitialAdPosId.
        this.context = activity;
        this.parseSDKParams(sdkParams);
        this.initSDK();
    }

    public void initSDK() {
        for (String per : permissions) {
            boolean status = PermissionUtil.requestPermission(per);
            logUtil.parameter("可选权限" + per + "状态=" + status);
        }
        logUtil.progress("广告初始化...");
        logUtil.parameter("ONESDK_DEBUG = " + isDebug);
        ReportSplash();
        fetchAd();
    }

    /**
     * 解析sdkParams
     *
     * @param sdkParams
     */
    private void parseSDKParams(SDKParams sdkParams) {
        // Only the two booleans come from SDKParams; isTop and isDebug are always forced to false,
        // and the placement names are fixed. For example, ONESDK_ORIENTATION true gives
        // Orientation 0, interstitial_h and reward_h, while false gives 1, interstitial_v and
        // reward_v.
        isTop = false;
        isDebug = false;
        orientation = sdkParams.getBoolean("ONESDK_ORIENTATION");
        isVideo = sdkParams.getBoolean("ONESDK_INTERSTITIAL_ID_IS_VEDIO");

        if (orientation) {
            Orientation = 0;//横屏
        } else {
            Orientation = 1;//竖屏
        }

        bannerAdPosId = "banner";
        splashAdPosId = "splash";
        interstitialAdPosId = Orientation == 0 ? "interstitial_h" : "interstitial_v";
        videoAdPosId = Orientation == 0 ? "reward_h" : "reward_v";
    }


    /**
     * After 3000 ms on a Handler bound to the calling thread's Looper, this checks the show and
     * click flags in Utils preferences. Each flag that reads true sends its event and is reset to
     * false, so each flag is reported only once. splashAdPosId is always non-empty after
     * parseSDKParams.
     */
    private void ReportSplash() {
        if (splashAdPosId != null && splashAdPosId.length() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.initPreferences(context);
                    if (Utils.readPreferences("show")) {
                        WelretiaAnalytics.getInstance().event("开屏-展示", eventMap);
                        Utils.writePreferences("show", false);
                    }
                    if (Utils.readPreferences("click")) {
                        WelretiaAnalytics.getInstance().event("开屏-点击", eventMap);
                        Utils.writePreferences("click", false);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Stores the content FrameLayout and layout params with BOTTOM gravity, because isTop is false
     * after parseSDKParams. It then preloads an interstitial without showing it; no banner is
     * loaded here.
     */
    private void fetchAd() {
        mFrameLayout = context.getWindow().getDecorView().findViewById(android.R.id.content);
        if (isTop){
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
        }else{
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
        }
        loadInterstitialvideo(false);
    }

    /**
     * Set in onAdLoad and cleared in onAdDismissed. loadBanner destroys it first when it is still
     * set.
     */
    private ZjBannerAd zjBannerAd;

    private View bannerLayout;

    /**
     * Resolves the layout and id resources by name at runtime. The layout is inflated with
     * attachToRoot false so it gets its layout params from the parent, then it is added to the
     * content view. Only the inner container is returned for the library to fill.
     */
    private ViewGroup createBannerContainer() {
        ViewGroup contentParent = context.getWindow().getDecorView().findViewById(android.R.id.content);
        // Each call replaces the last call's banner layout in the Activity's content view.
        contentParent.removeView(bannerLayout);
        bannerLayout = context.getLayoutInflater().inflate(OneSdkUtils.getResourcesId("onesdk_banner_layout", "layout"), contentParent, false);
        contentParent.addView(bannerLayout);
        // banner 容器
        ViewGroup bannerContainer = bannerLayout.findViewById(OneSdkUtils.getResourcesId("banner_container","id"));
        return bannerContainer;
    }

    // banner
    public void loadBanner() {
        logUtil.parameter("loadBanner,bannerId:" + bannerAdPosId);
        if (bannerAdPosId == null || bannerAdPosId.length() < 1) {
            logUtil.parameter("bannerAdPosId is null,Don't loading Banner");
            return;
        }
        //检测上一个残层的Banner
        if (zjBannerAd != null) {
            zjBannerAd.destroy();
        }

        // Every setting below is fixed except the container, which is inflated again on each call.
        ZjBannerAdParams zjBannerAdParams = new ZjBannerAdParams(bannerAdPosId);
        zjBannerAdParams.bannerContainer = createBannerContainer(); //设置banner容器
        zjBannerAdParams.context = context;
        zjBannerAdParams.supDeekLink = true;
        zjBannerAdParams.userId = "user123";
        zjBannerAdParams.hwBannerAdSize = HwBannerAdSize.BANNER_SIZE_360_144; //华为广告尺寸设置
        zjBannerAdParams.refreshIntervalSeconds = 30;//刷新间隔
        zjBannerAdParams.forceRemoveWhenDestroy = true;//立即移除

        ZjAdApi.getInstance().loadBanner(zjBannerAdParams, new IBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                logUtil.d("banner广告加载失败,code=" + code + "，msg=" + message);
            }

            @Override
            public void onAdLoad(ZjBannerAd bannerAd) {
                // Only onAdLoad and onAdDismissed change state; the other callbacks just log or
                // report analytics.
                zjBannerAd = bannerAd;
                logUtil.d("banner广告加载成功");
            }

            @Override
            public void onAdShow() {
                logUtil.d("banner广告展示");
                WelretiaAnalytics.getInstance().event("横幅-展示", eventMap);
            }

            @Override
            public void onAdDismissed() {
                zjBannerAd = null;
                logUtil.d("banner广告消失");
            }

            @Override
            public void onAdClick() {
                logUtil.d("banner广告点击");
                WelretiaAnalytics.getInstance().event("横幅-点击", eventMap);
            }
        });
    }

    //全屏广告
    private ZjInterstitialAd zjInterstitialAd;
    // 在初始化时提前加载插屏广告
    public void loadInterstitialvideo(Boolean isShow) {
        // Called with false to preload, from fetchAd and after each close, and with true from
        // showInterstitial when nothing is cached. isShow must not be null, because it is unboxed
        // into isShowAd. For example, showInterstitial with no ad calls this with true; when the
        // load callback fires, it sees isShowAd true, clears it, and showInterstitial now finds
        // the ad and shows it.
        logUtil.parameter("loadInterstitial,interstitialId:" + interstitialAdPosId);
        if (interstitialAdPosId == null || interstitialAdPosId.length() < 1) {
            logUtil.parameter("interstitialId is null,Don't loading Interstitial");
            return;
        }
        // This flag is shared between calls. A show request is used by the first interstitial
        // that loads after it, so a load still in flight shows it once and the next is cached.
        isShowAd = isShow;
        // Each call starts a new load, and the ad that arrives overwrites zjInterstitialAd.
        ZjInterstitialAdParams zjInterstitialAdParams = new ZjInterstitialAdParams(interstitialAdPosId);
        zjInterstitialAdParams.context = context;
        zjInterstitialAdParams.supDeekLink = true;
        zjInterstitialAdParams.userId = "user123";
        zjInterstitialAdParams.isXiaoMiShowAsVideo = isVideo;
        if (orientation) {
            zjInterstitialAdParams.videoPlayOrientation = 0;// 0横屏 1竖屏
        } else {
            zjInterstitialAdParams.videoPlayOrientation = 1;
        }
        ZjAdApi.getInstance().loadInterstitial(zjInterstitialAdParams, new IInterstitialListener() {
            @Override
            public void onError(int code, String message) {
                logUtil.d("加载插屏广告失败：code=" + code + "，msg=" + message);
            }

            @Override
            public void onInterstitialAdLoad(ZjInterstitialAd interstitialAd) {
                logUtil.d("加载插屏广告成功");
                zjInterstitialAd = interstitialAd;
                if (isShowAd) {
                    isShowAd = false;
                    showInterstitial();
                }
            }
        });
    }

    // 在适当的时机展示
    public void showInterstitial() {
        logUtil.invocation("showInterstitial,调用插屏展示");
        // With no cached ad, this only starts a load that shows on arrival. Otherwise it attaches
        // a fresh callback and shows the ad.
        if (zjInterstitialAd == null) {
            loadInterstitialvideo(true);
            return;
        }
        // 设置广告展示监听
        zjInterstitialAd.setInteractionCallback(new ZjInterstitialAd.InteractionCallback() {
            @Override
            public void onAdClick() {
                logUtil.d("插屏广告点击");
                WelretiaAnalytics.getInstance().event("插屏-点击", eventMap);
            }

            // Close, completion, play error and skip each drop the cached ad, so the next show has
            // to load again; only close also starts a preload that does not show.
            @Override
            public void onAdClose() {
                logUtil.d("插屏广告关闭");
                loadInterstitialvideo(false);
                zjInterstitialAd = null;
            }

            @Override
            public void onAdShow() {
                logUtil.d("插屏广告展示");
                WelretiaAnalytics.getInstance().event("插屏-展示", eventMap);
            }

            @Override
            public void onVideoPlayComplete() {
                logUtil.d("插屏广告播放完成");
                zjInterstitialAd = null;
            }

            @Override
            public void onVideoPlayError(int errCode, String errMsg) {
                logUtil.d("插屏广告播放错误,code=" + errCode + ",msg=" + errMsg);
                zjInterstitialAd = null;
            }

            @Override
            public void onVideoPlaySkip() {
                logUtil.d("插屏广告播放跳过");
                zjInterstitialAd = null;
            }
        });
        zjInterstitialAd.show(context);
    }

    //激励视频
    private ZjRewardVideoAd zjRewardVideoAd;

    /**
     * Holds the listener from the latest loadRewardVideo call, so the reward goes to whichever
     * listener is stored when onReward fires.
     */
    public IAdsListener adsListener;
    /**
     * No rewarded ad is cached in advance: each call loads one and the load callback shows it
     * straight away. On a load error nothing is shown and the listener is never called.
     */
    public void loadRewardVideo(final IAdsListener listener) {
        logUtil.parameter("loadRewardVideo,videoId:" + videoAdPosId);
        if (videoAdPosId == null || videoAdPosId.length() < 1) {
            logUtil.parameter("videoAdPosId is null,Don't loading video");
            return;
        }
        adsListener = listener;
        ZjRewardAdParams zjRewardAdParams = new ZjRewardAdParams(videoAdPosId);
        zjRewardAdParams.context = context;
        zjRewardAdParams.supDeekLink = true;
        if (orientation) {
            zjRewardAdParams.videoPlayOrientation = 0;// 0横屏 1竖屏
        } else {
            zjRewardAdParams.videoPlayOrientation = 1;
        }
        // The reward amount and name are fixed, and the caller receives neither; it only gets
        // onAdsComplete.
        zjRewardAdParams.rewardAmount = 1;
        zjRewardAdParams.rewardName = "发放奖励";
        ZjAdApi.getInstance().loadRewardVideo(zjRewardAdParams, new IRewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                logUtil.d("加载激励视频失败 code=" + code + ",msg=" + message);
            }

            @Override
            public void onRewardVideoAdLoad(ZjRewardVideoAd rewardVideoAd) {
                zjRewardVideoAd = rewardVideoAd;
                logUtil.d("加载激励视频成功");
                showRewardVideo();
            }
        });
    }

    /**
     * Reached from the load callback just after zjRewardVideoAd is set. Completion, skip and close
     * each drop the cached ad.
     */
    private void showRewardVideo() {
        if (zjRewardVideoAd == null) {
            Toast.makeText(context, "广告未加载完成，加载视频中", Toast.LENGTH_SHORT).show();
        }
        //激励视频 播放时候回调
        zjRewardVideoAd.setInteractionCallback(new ZjRewardVideoAd.InteractionCallback() {
            @Override
            public void onAdShow() {
                logUtil.d("激励视频展示了");
                WelretiaAnalytics.getInstance().event("激励-展示", eventMap);
            }

            @Override
            public void onAdClick(long clickTs) {
                logUtil.d("激励视频点击了");
                WelretiaAnalytics.getInstance().event("激励-点击", eventMap);
            }

            @Override
            public void onReward() {
                logUtil.d("发放激励视频激励");
                // This is the only place the caller is told to grant the reward; a close or skip
                // without a reward never calls the listener.
                adsListener.onAdsComplete();
            }

            @Override
            public void onVideoPlayStart() {
                logUtil.d("激励视频播放开始");
            }

            @Override
            public void onVideoPlayError(int errCode, String errMsg) {
                logUtil.d("激励视频播放错误");
                Toast.makeText(context, "视频错误，暂不播放", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoPlayComplete() {
                logUtil.d("激励视频播放结束");
                WelretiaAnalytics.getInstance().event("激励-完整播放", eventMap);
                zjRewardVideoAd = null;
            }

            @Override
            public void onVideoPlaySkip() {
                logUtil.d("激励视频播放跳过");
                zjRewardVideoAd = null;
            }

            @Override
            public void onVideoPlayClose(long playTs) {
                logUtil.d("激励视频播放关闭");
                zjRewardVideoAd = null;
            }

            @Override
            public void onLandingPageOpen() {
                logUtil.d("落地页打开");
            }

            @Override
            public void onLandingPageClose() {
                logUtil.d("落地页关闭");
            }
        });
        zjRewardVideoAd.show(context);
    }


}
