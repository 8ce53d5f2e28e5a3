/*
 * Checks the channel init path from the host's side. It covers the proxy application starting the
 * channel SDK, and channels that init at once versus ones that first show the consent dialog.
 * Agreeing runs init and stores consent; declining stores false and exits the process. It also
 * covers the dialog's links opening WebActivity and init failure closing the game. consentDialog
 * picks the channel through the zj.channel property before startChannel, and userStatus reads the
 * stored consent back.
 */
package com.welretia.sdk.channel.onesdk;

import static com.welretia.sdk.channel.onesdk.utils.OneSdkUtils.getResourcesId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welretia.sdk.WelretiaSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class ChannelInitTest extends HostTestBase {

    /**
     * Consent is stored under key isFirstInit in a prefs file of the same name: true after
     * agreeing, false after declining.
     */
    private SharedPreferences userStatus() {
        return activity.getApplication().getSharedPreferences("isFirstInit", Context.MODE_PRIVATE);
    }

    private Dialog consentDialog(String channel) {
        System.setProperty("zj.channel", channel);
        startChannel();
        // For a channel without a consent dialog this is null and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Buttons are TextViews too, so this also finds the yes and no buttons.
     */
    private TextView view(Dialog dialog, String name) {
        return dialog.findViewById(getResourcesId(name, "id"));
    }

    @Test
    public void proxyCreateStartsTheChannelSdk() {
        new OneSdkApplication().onProxyCreate();
        assertTrue(logged("ZjSdkApi", "initApplication"));
    }

    @Test
    public void channelWithoutConsentDialogInitsAtOnce() {
        System.setProperty("zj.channel", "oppo");
        startChannel();

        // logged() checks only that each line appears, not their order.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logged("ZjSdkApi", "onUserAgreed"));
        assertTrue(logged("OneSDK", "初始化ZjAd--->onSuccess"));
        assertTrue(logged("WelretiaSDK", "onChannelInitialized"));
        assertTrue(logged("OneSDK", "RegisterAnti"));
        assertTrue(logged("WelretiaDefaultCSPhone", "setIsShow: oppo"));
        assertNotNull(WelretiaSDK.getInstance().getActivityCallback());
    }

    @Test
    public void agreeingToTheConsentDialogInitsAndIsRemembered() {
        Dialog dialog = consentDialog("xiaomi");
        assertEquals("个人信息保护指引", view(dialog, "onesdk_dialog_title").getText().toString());
        assertEquals(activity.getString(getResourcesId("onesdk_dialog_message_xiaomi", "string")),
                view(dialog, "onesdk_dialog_message").getText().toString());
        assertEquals("不同意", view(dialog, "onesdk_dialog_no").getText().toString());
        Button yes = (Button) view(dialog, "onesdk_dialog_yes");
        assertEquals("同意", yes.getText().toString());
        // Before the tap, init has not reached the host.
        assertFalse(logged("WelretiaSDK", "onChannelInitialized"));

        yes.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(userStatus().getBoolean("isFirstInit", false));
        assertTrue(logged("WelretiaSDK", "onChannelInitialized"));

        // next launch
        new OneSdkUser(activity);
        idle();
        // With consent stored, the second plug-in shows no new dialog (still one shown) yet runs
        // init again, giving two onChannelInitialized lines.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, count("WelretiaSDK", "onChannelInitialized"));
    }

    @Test
    public void declineSavesFalseAndEndsTheProcess() {
        Dialog dialog = consentDialog("vivo");
        SecurityManager before = System.getSecurityManager();
        // Declining calls System.exit(0); this manager turns exit into an exception so the test
        // JVM survives, and it allows every other permission so the rest of the code runs as
        // usual.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(dialog, "onesdk_dialog_no").performClick();
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the earlier manager even when the exit was not reached.
            System.setSecurityManager(before);
        }
        // The default is true, so passing proves false was written, not just that the key is
        // absent.
        assertFalse(userStatus().getBoolean("isFirstInit", true));
        assertFalse(logged("WelretiaSDK", "onChannelInitialized"));
    }

    @Test
    public void consentLinksOpenWebActivity() {
        Dialog dialog = consentDialog("vivo");
        TextView message = view(dialog, "onesdk_dialog_message");
        assertEquals(activity.getString(getResourcesId("onesdk_dialog_message_vivo", "string")), message.getText().toString());
        Spanned text = (Spanned) message.getText();
        // Each row holds the marker in the message, the expected web title (the marker without
        // brackets) and the expected URL.
        String[][] links = {
                {"《隐私保护指引》", "隐私保护指引", "https://privacy.example/cbc/privacy/policy.html"},
                {"《用户协议》", "用户协议", "https://privacy.example/cbc/agreement/user.html"},
                {"《隐私政策》", "隐私政策", "https://privacy.example/cbc/privacy/policy_game.html"}};
        Intent intent = null;
        for (String[] link : links) {
            int at = text.toString().indexOf(link[0]);
            // The span is looked up at the marker's first character and clicked as a tap would.
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
            // getNextStartedActivity consumes the intent, so each pass sees only the one its own
            // click started.
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[1], intent.getStringExtra("WEB_TITLE"));
            assertEquals(link[2], intent.getStringExtra("WEB_URL"));
        }

        // Built with the intent from the last pass, the 《隐私政策》 link, so the title and URL must be
        // that row's.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(getResourcesId("title_tv", "id"))).getText().toString());
        WebView webView = web.findViewById(getResourcesId("web_view", "id"));
        assertEquals(links[2][2], shadowOf(webView).getLastLoadedUrl());
        web.findViewById(getResourcesId("back_iv", "id")).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void initFailureToastsThenExitsAfterThreeSeconds() {
        // the host never ran the proxy application, so the channel SDK refuses init
        new OneSdkUser(activity);
        idle();
        assertEquals("初始化失败，请重新打开游戏，3s后将强制退出游戏", ShadowToast.getTextOfLatestToast());
        // At 2900 ms the game is still open; the extra 100 ms reaches the 3 s exit.
        idleFor(2900);
        assertFalse(activity.isFinishing());
        idleFor(100);
        assertTrue(logged("OneSDK", "exitGame"));
        assertTrue(activity.isFinishing());
    }
}
