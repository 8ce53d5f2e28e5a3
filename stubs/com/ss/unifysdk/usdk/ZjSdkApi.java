// Stand-in for the channel's sign-in and anti-addiction SDK, which no registry serves. Its answers
// arrive later on the main looper, as the real service's do. The service's own rules give the
// error paths: init fails unless initApplication ran for this app, login fails before init, and a
// user's real-name state is -1 until that user's verification succeeds. What only the service
// decides is a setting (system property) or a call that a test or the example makes:
//   zj.channel      the channel id (default "oppo")
//   zj.login        "fail" or "cancel" (default: login succeeds)
//   zj.realName     "fail", or "stop": it fails and the game must stop (default: verification succeeds)
//   zj.exit         "game": the game asks the player (default: the channel handles exit)
//   zj.oppoLeisure  "true": on the oppo channel, the app runs as an Oppo leisure game
//   triggerAntiAddiction(code, msg): the service finds a minor playing
package com.ss.unifysdk.usdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.unifysdk.common.cp.bean.LoginResult;
import com.ss.unifysdk.common.cp.callback.ZjAntiAddictionCallBack;
import com.ss.unifysdk.common.cp.callback.ZjCheckRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjDoRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjExitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjInitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjLoginCallBack;
import com.ss.unifysdk.common.cp.config.ZjSdkConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ZjSdkApi {

    private static final String TAG = "ZjSdkApi";
    private static final ZjSdkApi instance = new ZjSdkApi();

    private Application application;
    private Application initialized;
    private ZjAntiAddictionCallBack antiAddictionCallBack;
    private String openId;
    private final Set<String> verified = new HashSet<>();

    public static ZjSdkApi getInstance() {
        return instance;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String channel() {
        return System.getProperty("zj.channel", "oppo");
    }

    public void initApplication(Application application, ZjSdkConfig config) {
        this.application = application;
        Log.i(TAG, "initApplication");
    }

    public String getChannelId(Context context) {
        return channel();
    }

    public void init(Activity activity, ZjInitCallBack callBack) {
        post(() -> {
            if (application == null || activity.getApplication() != application) {
                callBack.onInitFail("initApplication was not called");
                return;
            }
            initialized = application;
            // the account signed in on this device; each login gives it a new secret and token
            openId = UUID.randomUUID().toString();
            callBack.onInitSuccess();
        });
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void registerAntiAddictionCallback(ZjAntiAddictionCallBack callBack) {
        antiAddictionCallBack = callBack;
    }

    /** The service finds that a minor is playing. */
    public void triggerAntiAddiction(int code, String msg) {
        if (antiAddictionCallBack != null) {
            antiAddictionCallBack.onTriggerAntiAddiction(channel(), code, msg);
        }
    }

    public void login(Activity activity, ZjLoginCallBack callBack) {
        String outcome = System.getProperty("zj.login", "");
        boolean ready = initialized != null && activity.getApplication() == initialized;
        post(() -> {
            if (!ready) {
                callBack.onLoginFail(-2, "sdk not initialized");
            } else if ("fail".equals(outcome)) {
                callBack.onLoginFail(-1, "login failed");
            } else if ("cancel".equals(outcome)) {
                callBack.onLoginCancel("login cancelled");
            } else {
                callBack.onLoginSuccess(new LoginResult(openId,
                        UUID.randomUUID().toString(), UUID.randomUUID().toString()));
            }
        });
    }

    public void checkRealNameVerified(Activity activity, ZjCheckRealNameCallBack callBack) {
        post(() -> callBack.onState(verified.contains(openId) ? 1 : -1));
    }

    public void doRealNameVerified(Activity activity, ZjDoRealNameCallBack callBack) {
        String outcome = System.getProperty("zj.realName");
        post(() -> {
            if ("fail".equals(outcome) || "stop".equals(outcome)) {
                callBack.onVerifiedFail(-1, "verification failed", "stop".equals(outcome));
                return;
            }
            verified.add(openId);
            callBack.onVerifiedSuccess(0);
        });
    }

    public void exit(Activity activity, ZjExitCallBack callBack) {
        boolean gameAsks = "game".equals(System.getProperty("zj.exit"));
        post(() -> {
            if (gameAsks) {
                callBack.onGameExit();
            } else {
                callBack.onChannelExit();
            }
        });
    }

    public boolean isOppoLeisureChannel() {
        return "oppo".equals(channel()) && Boolean.getBoolean("zj.oppoLeisure");
    }

    public void jumpOppoLeisureSubject() {
        Log.i(TAG, "jumpOppoLeisureSubject");
    }

    private static void lifecycle(String event, Activity activity) {
        Log.d(TAG, event + " " + activity);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart", activity);
    }

    public void onPause(Activity activity) {
        lifecycle("onPause", activity);
    }

    public void onResume(Activity activity) {
        lifecycle("onResume", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle("onNewIntent", activity);
    }

    public void onStop(Activity activity) {
        lifecycle("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy", activity);
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult", activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lifecycle("onRequestPermissionsResult", activity);
    }
}
