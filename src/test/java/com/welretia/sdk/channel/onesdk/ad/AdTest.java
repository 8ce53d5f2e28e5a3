/*
 * Checks the ad plug-in against the channel ad SDK. It covers optional permission logging,
 * placement ids chosen by orientation, the interstitial preload and cache, and banner replacement.
 * It also covers the rewarded video paying once and splash flags being reported 3 s after init.
 * Each test resets the OneSdkAdSDK singleton by reflection. startAds then brings the channel up
 * before creating the ad plug-in, so its preload finds the ad SDK initialized.
 */
package com.welretia.sdk.channel.onesdk.ad;

import static com.welretia.sdk.channel.onesdk.utils.OneSdkUtils.getResourcesId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welretia.sdk.SDKParams;
import com.welretia.sdk.channel.onesdk.HostTestBase;
import com.welretia.sdk.channel.onesdk.OneSdkApplication;
import com.welretia.sdk.channel.onesdk.OneSdkUser;
import com.welretia.sdk.channel.splash.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Properties;

public class AdTest extends HostTestBase {

    /** The ad singleton lives as long as the game's process: each test is a new process. */
    @Before
    public void newProcess() throws Exception {
        // A changed field name makes this throw, and every test then fails in setup.
        Field instance = OneSdkAdSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The host creates the ad plug-in once channel init has run. */
    private OneSdkAd startAds() {
        startChannel();
        OneSdkAd ad = new OneSdkAd(activity);
        // Lets the ad SDK init and the interstitial preload answer.
        idle();
        return ad;
    }

    private static TextView shownAd(Dialog dialog) {
        assertTrue(dialog.isShowing());
        // Each ad is a TextView placed as the first child of the dialog's content frame.
        return (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initPicksPlacementsByOrientationAndPreloadsAnInterstitial() {
        // Only location is granted, so write storage logs false and location logs true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startAds();
        assertTrue(logged("OneSdk", "可选权限android.permission.WRITE_EXTERNAL_STORAGE状态=false"));
        assertTrue(logged("OneSdk", "可选权限android.permission.ACCESS_FINE_LOCATION状态=true"));
        // the shipped params say ONESDK_ORIENTATION=true
        assertTrue(logged("OneSdk", "loadInterstitial,interstitialId:interstitial_h"));
        assertTrue(logged("OneSdk", "加载插屏广告成功"));
        assertNull(ShadowDialog.getLatestDialog());

        // A second initSDK with ONESDK_ORIENTATION=false switches to the _v ids: interstitial_h
        // becomes interstitial_v, and the rewarded video shows reward_v.
        Properties portrait = new Properties();
        portrait.setProperty("ONESDK_ORIENTATION", "false");
        OneSdkAdSDK.getInstance().initSDK(activity, new SDKParams(portrait));
        OneSdkAdSDK.getInstance().loadRewardVideo(() -> { });
        idle();
        assertTrue(logged("OneSdk", "loadInterstitial,interstitialId:interstitial_v"));
        assertEquals("激励视频 reward_v", shownAd(ShadowDialog.getLatestDialog()).getText().toString());
    }

    @Test
    public void bannerShowsInItsContainerAndTheNextReplacesIt() {
        OneSdkAd ad = startAds();
        ad.bannerAd();
        idle();
        ViewGroup container = activity.findViewById(getResourcesId("banner_container", "id"));
        TextView banner = (TextView) container.getChildAt(0);
        assertEquals("横幅广告 banner", banner.getText().toString());
        // No channel property is set here, and the ad channel reported is oppo.
        assertTrue(logged("WelretiaAnalytics", "event 横幅-展示 {广告渠道=oppo}"));
        banner.performClick();
        assertTrue(logged("WelretiaAnalytics", "event 横幅-点击 {广告渠道=oppo}"));

        // A second banner detaches the first from its parent and logs a second display event.
        ad.bannerAd();
        idle();
        assertNull(banner.getParent());
        assertEquals(2, count("WelretiaAnalytics", "横幅-展示"));
    }

    @Test
    public void cachedInterstitialShowsAtOnceAndTheNextIsPreloaded() {
        OneSdkAd ad = startAds();
        // The preloaded ad shows without idling.
        ad.interstitialAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView shown = shownAd(dialog);
        assertEquals("插屏广告 interstitial_h", shown.getText().toString());
        assertTrue(logged("WelretiaAnalytics", "event 插屏-展示"));
        shown.performClick();
        assertTrue(logged("WelretiaAnalytics", "event 插屏-点击"));

        // After 5 s the ad closes itself and the next is preloaded: two successful loads, still
        // one dialog shown.
        idleFor(5000);
        assertFalse(dialog.isShowing());
        assertEquals(2, count("OneSdk", "加载插屏广告成功"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialLoadsAndShowsWhenNoneIsCached() {
        // the host creates its plug-ins before channel init has answered: the preload fails
        new OneSdkApplication().onProxyCreate();
        new OneSdkUser(activity);
        OneSdkAd ad = new OneSdkAd(activity);
        idle();
        assertTrue(logged("OneSdk", "加载插屏广告失败"));

        // With nothing cached the call loads first, so the ad appears only after idling.
        ad.interstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertEquals("插屏广告 interstitial_h", shownAd(ShadowDialog.getLatestDialog()).getText().toString());
    }

    @Test
    public void showAskedWhileThePreloadIsInFlightShowsOneInterstitial() {
        startChannel();
        // Asked before the preload answers: both loads succeed, but only one interstitial is
        // shown.
        new OneSdkAd(activity).interstitialAd();
        idle();
        assertEquals(2, count("OneSdk", "加载插屏广告成功"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rewardedVideoPaysTheListenerOnce() {
        OneSdkAd ad = startAds();
        // An array, so the lambda can count.
        int[] rewards = {0};
        ad.rewardedVideoAd(() -> rewards[0]++);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView shown = shownAd(dialog);
        assertEquals("激励视频 reward_h", shown.getText().toString());
        assertTrue(logged("WelretiaAnalytics", "event 激励-展示"));
        shown.performClick();
        assertTrue(logged("WelretiaAnalytics", "event 激励-点击"));
        // A click alone pays nothing.
        assertEquals(0, rewards[0]);

        // Playing to the end after 5 s pays once, logs the full-play event and closes the dialog.
        idleFor(5000);
        assertEquals(1, rewards[0]);
        assertTrue(logged("WelretiaAnalytics", "event 激励-完整播放"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashFlagsAreReportedOnceThreeSecondsAfterInit() {
        Utils.initPreferences(activity);
        Utils.writePreferences("show", true);
        Utils.writePreferences("click", true);
        // The flags are set before init; they are reported at 3000 ms, not at 2900, and then reset
        // to false.
        startAds();
        idleFor(2900);
        assertFalse(logged("WelretiaAnalytics", "开屏-展示"));
        idleFor(100);
        assertEquals(1, count("WelretiaAnalytics", "event 开屏-展示"));
        assertEquals(1, count("WelretiaAnalytics", "event 开屏-点击"));
        assertFalse(Utils.readPreferences("show"));
        assertFalse(Utils.readPreferences("click"));

        // A later ad plug-in in the same process reports nothing more.
        new OneSdkAd(activity);
        idleFor(3000);
        assertEquals(1, count("WelretiaAnalytics", "开屏-展示"));
    }
}
