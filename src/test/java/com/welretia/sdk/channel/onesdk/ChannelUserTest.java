/*
 * Checks what the user, pay and extra plug-ins do once the channel is up. That covers lifecycle
 * forwarding, login handing the channel user to the host, the real-name check, failed or cancelled
 * logins and anti-addiction. It also covers the two exit paths, supported methods, pay, events and
 * the oppo leisure jump. The channel's answers are steered by zj.* system properties set before
 * the call. HostTestBase clears them before every test, and a property set mid-test stays in force
 * for every later call in that test.
 */
package com.welretia.sdk.channel.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.welretia.sdk.IActivityCallback;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.WelretiaSDK;
import com.ss.unifysdk.usdk.ZjSdkApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelUserTest extends HostTestBase {

    @Test
    public void lifecycleReachesTheChannelSdk() {
        startChannel();
        IActivityCallback callback = WelretiaSDK.getInstance().getActivityCallback();
        callback.onStart();
        callback.onResume();
        callback.onPause();
        callback.onNewIntent(new Intent());
        callback.onActivityResult(1, 2, null);
        callback.onRequestPermissionResult(3, new String[0], new int[0]);
        callback.onStop();
        callback.onRestart();
        callback.onDestroy();
        // onRequestPermissionResult reaches the channel SDK as onRequestPermissionsResult. Each
        // line also carries the Activity's toString, and the event name is the assertion message,
        // so a failure names it.
        for (String event : new String[]{"onStart", "onResume", "onPause", "onNewIntent", "onActivityResult",
                "onRequestPermissionsResult", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(event, logged("ZjSdkApi", event + " " + activity));
        }
    }

    @Test
    public void loginHandsTheChannelUserToTheHost() {
        OneSdkUser user = startChannel();
        user.login();
        idle();
        String result = ShadowLog.getLogsForTag("OneSDK").stream()
                .filter(item -> item.msg.contains("onLoginSuccess:")).findFirst().get().msg;
        // Takes the three values from the channel's log line. The host must log them with
        // access_token renamed token, so openId=a, secret=b, access_token=c} must appear as
        // UserInfo{openId=a, secret=b, token=c}.
        Matcher m = Pattern.compile("openId=(.+), secret=(.+), access_token=(.+)}").matcher(result);
        assertTrue(m.find());
        assertTrue(logged("WelretiaSDK", "onChannelLogin: UserInfo{openId=" + m.group(1)
                + ", secret=" + m.group(2) + ", token=" + m.group(3) + "}"));
    }

    @Test
    public void realNameCheckVerifiesOnceToastsTheResultAndStopsTheGameWhenTold() {
        OneSdkUser user = startChannel();
        // With fail the error is toasted and the game goes on; with stop the game closes; once
        // cleared, the check succeeds with code 0.
        System.setProperty("zj.realName", "fail");
        user.login();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("实名认证失败：verification failed"));
        assertFalse(activity.isFinishing());
        System.setProperty("zj.realName", "stop");
        user.login();
        idle();
        assertTrue(activity.isFinishing());

        System.clearProperty("zj.realName");
        user.login();
        idle();
        assertEquals("实名认证成功：0", ShadowToast.getTextOfLatestToast());

        // A fourth login logs the check again but adds no toast: four check lines, three toasts.
        user.login();
        idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(4, count("OneSDK", "checkRealNameVerified:"));
    }

    @Test
    public void xiaomiSkipsTheRealNameCheck() {
        System.setProperty("zj.channel", "xiaomi");
        // Consent is stored first, so xiaomi, which otherwise shows the consent dialog, inits at
        // once.
        activity.getSharedPreferences("isFirstInit", Context.MODE_PRIVATE).edit().putBoolean("isFirstInit", true).commit();
        OneSdkUser user = startChannel();
        user.login();
        idle();
        assertTrue(logged("WelretiaSDK", "onChannelLogin"));
        assertFalse(logged("OneSDK", "RealName"));
    }

    @Test
    public void loginFailureAndCancelAreOnlyLogged() {
        OneSdkUser user = startChannel();
        // Both logins are queued before one idle; neither reaches the host or shows a toast.
        System.setProperty("zj.login", "fail");
        user.login();
        System.setProperty("zj.login", "cancel");
        user.login();
        idle();
        assertTrue(logged("OneSDK", "onLoginFail:code=-1"));
        assertTrue(logged("OneSDK", "onLoginCancel:"));
        assertFalse(logged("WelretiaSDK", "onChannelLogin"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void antiAddictionToastsThenExitsAfterThreeSeconds() {
        startChannel();
        ZjSdkApi.getInstance().triggerAntiAddiction(1, "minor");
        // The toast shows without idling; the game finishes only once 3 s have passed.
        assertEquals("系统检测到您为未成年玩家，3s后将退出游戏", ShadowToast.getTextOfLatestToast());
        idleFor(2900);
        assertFalse(activity.isFinishing());
        idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelExitFinishesThenGoesHomeAndKillsTheProcess() {
        OneSdkUser user = startChannel();
        user.exit();
        idle();
        // Channel exit finishes at once, but it goes home and kills the process only 100 ms later.
        assertTrue(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        idleFor(100);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gameExitAsksFirst() {
        // With zj.exit=game, exit asks in an AlertDialog. Negative toasts and keeps the game;
        // positive goes home and kills the process without finishing the Activity.
        System.setProperty("zj.exit", "game");
        OneSdkUser user = startChannel();
        user.exit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        user.exit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportedMethods() {
        // Runs without channel init. The user plug-in matches method names exactly and
        // case-sensitively, null gives false, and the pay plug-in accepts any name.
        OneSdkUser user = new OneSdkUser(activity);
        assertTrue(user.isSupportMethod("login"));
        assertTrue(user.isSupportMethod("exit"));
        assertFalse(user.isSupportMethod("Login"));
        assertFalse(user.isSupportMethod("pay"));
        assertFalse(user.isSupportMethod(null));
        assertTrue(new OneSdkPay(activity).isSupportMethod("anything"));
    }

    @Test
    public void payHandsTheParamsToOneSdk() {
        new OneSdkPay(activity).pay(new PayParams());
        // Pay is logged under the plug-in's tag OneSdk and under OneSDK.
        assertTrue(logged("OneSdk", "默认支付"));
        assertTrue(logged("OneSDK", "] Pay"));
    }

    @Test
    public void eventReachesAppLog() throws Exception {
        OneSDK.getInstance().Event("level_up", new JSONObject().put("level", 3));
        // JSONObject renders the params compactly, as in the expected line.
        assertTrue(logged("AppLog", "onEventV3 level_up {\"level\":3}"));
    }

    @Test
    public void superJumpOnlyOnTheOppoLeisureChannel() {
        OneSdkExtraUser extraUser = new OneSdkExtraUser(activity);
        // Three calls: first with no properties, then vivo with the leisure flag, then oppo with
        // the flag still set; only the last jumps.
        extraUser.extMethodOne();
        System.setProperty("zj.channel", "vivo");
        System.setProperty("zj.oppoLeisure", "true");
        extraUser.extMethodOne();
        assertFalse(logged("ZjSdkApi", "jumpOppoLeisureSubject"));

        System.setProperty("zj.channel", "oppo");
        extraUser.extMethodOne();
        assertTrue(logged("ZjSdkApi", "jumpOppoLeisureSubject"));
    }
}
