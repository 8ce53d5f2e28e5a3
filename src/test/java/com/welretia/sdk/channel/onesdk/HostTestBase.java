/*
 * Gives every test the same start: zj.* properties cleared, no activity callback, the host app
 * created and a fresh Activity. startChannel then runs the proxy application before the user
 * plug-in. idle and idleFor drive the paused main looper, and count and logged search
 * Robolectric's captured log.
 */
package com.welretia.sdk.channel.onesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welretia.sdk.WelretiaSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays the host as WelretiaSDK does: the app is created, then the game Activity, and the
 * plug-in's classes are created with that Activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    protected Activity activity;

    @Before
    public void createHost() {
        for (String setting : new String[]{"zj.channel", "zj.login", "zj.realName", "zj.exit", "zj.oppoLeisure"}) {
            System.clearProperty(setting);
        }
        // The host is a singleton, so the callback left by an earlier test is cleared and a test
        // can see init set it again.
        WelretiaSDK.getInstance().setActivityCallback(null);
        WelretiaSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The proxy application starts the channel SDK, the user plug-in runs channel init. */
    protected OneSdkUser startChannel() {
        new OneSdkApplication().onProxyCreate();
        OneSdkUser user = new OneSdkUser(activity);
        idle();
        return user;
    }

    protected static void idle() {
        // Runs every task already due without moving the clock; delayed tasks such as the 3 s exit
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a substring match, so onChannelLogin also counts onChannelLogin:
            // UserInfo{...}.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    protected static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }
}
