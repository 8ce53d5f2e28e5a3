// The start: plays the host (WelretiaSDK) for the plug-in, with Robolectric as the Android device,
// and prints the Android log. Run: mvn -q -Pexample test [-Dzj.channel=vivo]
package com.welretia.sdk.channel.onesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.welretia.sdk.IActivityCallback;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.channel.onesdk.OneSDK;
import com.welretia.sdk.channel.onesdk.OneSdkApplication;
import com.welretia.sdk.channel.onesdk.OneSdkExtraUser;
import com.welretia.sdk.channel.onesdk.OneSdkPay;
import com.welretia.sdk.channel.onesdk.OneSdkUser;
import com.welretia.sdk.channel.onesdk.ad.OneSdkAd;
import com.welretia.sdk.channel.onesdk.utils.OneSdkUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OneSdkHostExample {

    /**
     * Number of toasts already printed; run() prints only when the shown count has grown, and then
     * only the latest text, so two toasts in one run print just the second.
     */
    private int toasts;

    /** Lets the main looper run for a while, then prints any new toast. */
    private void run(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; with 0 it
        // runs only what is already due, so delayed tasks such as a 5 s ad close need a larger
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void step(String name) {
        System.out.println("== " + name);
    }

    @Test
    public void playHost() throws Exception {
        ShadowLog.stream = System.out;
        WelretiaSDK host = WelretiaSDK.getInstance();

        // The fallback text is only printed; it does not set zj.channel.
        step("app start, channel " + System.getProperty("zj.channel", "oppo (default)"));
        host.onAppCreate(RuntimeEnvironment.getApplication());
        // The proxy application must run before the user plug-in is created; without it channel
        // init fails and the game is closed after 3 s.
        new OneSdkApplication().onProxyCreate();

        step("game Activity, plug-ins created");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OneSdkUser user = new OneSdkUser(game);
        // Lets channel init answer; on channels that ask for consent it leaves the dialog showing,
        // on the others getLatestDialog stays null.
        run(0);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            step("consent dialog shown, the player taps 同意");
            consent.findViewById(OneSdkUtils.getResourcesId("onesdk_dialog_yes", "id")).performClick();
            run(0);
        }
        // Created after consent, so the ad plug-in's interstitial preload finds the channel
        // initialized.
        OneSdkPay pay = new OneSdkPay(game);
        OneSdkAd ads = new OneSdkAd(game);
        OneSdkExtraUser extraUser = new OneSdkExtraUser(game);
        run(0);

        // The callback is set during channel init, so it is read only after the consent step.
        IActivityCallback lifecycle = host.getActivityCallback();
        lifecycle.onStart();
        lifecycle.onResume();

        step("login");
        user.login();
        run(0);
        step("banner");
        ads.bannerAd();
        run(0);
        step("interstitial");
        ads.interstitialAd();
        // The interstitial closes itself after 5 s and the next one is preloaded.
        run(5000);
        step("rewarded video");
        ads.rewardedVideoAd(() -> System.out.println("   the game pays the reward"));
        // run(0) lets the video load and show; the 5 s run plays it to the end, which is when the
        // reward listener runs.
        run(0);
        run(5000);
        step("event");
        OneSDK.getInstance().Event("level_up", new JSONObject().put("level", 2));
        step("extra method one");
        extraUser.extMethodOne();
        step("pay");
        pay.pay(new PayParams());

        step("exit");
        user.exit();
        lifecycle.onPause();
        lifecycle.onStop();
        // Channel exit finishes the Activity at once, then after 100 ms goes home and kills the
        // process; this run covers that delay.
        run(100);
        System.out.println("   game finishing: " + game.isFinishing()
                + ", process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
