/*
 * Bridges WelretiaSDK to the ZjSdkApi channel library for one activity. InitOneSDK reads the
 * channel id, and on a first run for two channel ids it holds back initialization behind a consent
 * dialog. initZjSdk then initializes the channel and ad libraries, tells WelretiaSDK the channel
 * is ready, registers the anti-addiction callback and forwards activity lifecycle events. Login
 * passes the channel's login result to WelretiaSDK and may start a real-name check, and exitGame
 * goes through the channel's exit flow before the process is killed. State lives in a singleton
 * plus the static mActivity and channel, so InitOneSDK must run before Login, whose success path
 * reads channel.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IActivityCallback;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.UserInfo;
import com.welretia.sdk.channel.onesdk.utils.OneSdkDialog;
import com.welretia.sdk.channel.onesdk.utils.OneSdkLog;
import com.welretia.sdk.channel.onesdk.utils.OneSdkUtils;
import com.welretia.sdk.impl.WelretiaDefaultCSPhone;
import com.welretia.sdk.log.LogUtil;
import com.welretia.sdk.utils.dialog.UiHelper;
import com.bytedance.applog.AppLog;
import com.ss.unifysdk.adbase.IAdSdkInitListener;
import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.common.cp.bean.LoginResult;
import com.ss.unifysdk.common.cp.callback.ZjAntiAddictionCallBack;
import com.ss.unifysdk.common.cp.callback.ZjCheckRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjDoRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjExitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjInitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjLoginCallBack;
import com.ss.unifysdk.usdk.ZjSdkApi;

import org.json.JSONObject;

public class OneSDK {

    /**
     * Shared by every callback in this class. InitOneSDK replaces it and so does Login, so later
     * callbacks use whichever activity was passed in last.
     */
    public static Activity mActivity;
    /**
     * Channel id returned by the channel library. It selects the consent dialog content and
     * decides whether a real-name check follows a successful login.
     */
    public static String channel;
    public LogUtil log;

    /**
     * Preferences file "isFirstInit", whose boolean of the same name records that consent was
     * given. A missing key reads as false.
     */
    SharedPreferences userStatus;

    /**
     * Set to true once a login succeeds, and never cleared in this class.
     */
    Boolean isLoginSuccess = false;

    /**
     * Privacy page address and dialog message chosen per channel in InitOneSDK. WebUrl is read
     * later, at tap time, by protocolClickSpan.
     */
    String WebUrl;
    String text;

    String uid;

    /**
     * Holder idiom: the JVM creates sInstance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class OneSDKHolder {
        private static final OneSDK sInstance = new OneSDK();
    }

    public static final OneSDK getInstance() {
        return OneSDKHolder.sInstance;
    }

    public OneSDK() {
        log = LogUtil.of("OneSDK", "渠道SDK");
    }

    /**
     * Runs on the main thread from OneSdkUser's constructor. It stores the activity and passes the
     * channel id to WelretiaDefaultCSPhone. It then either shows the consent dialog or calls
     * initZjSdk directly, and the channel library is not initialized while the dialog is waiting
     * for an answer.
     */
    public void InitOneSDK(Activity activity) {

        log.parameter("InitOneSDK");

        mActivity =activity;

        //获取渠道ID
        channel = ZjSdkApi.getInstance().getChannelId(mActivity);

        WelretiaDefaultCSPhone.getInstance().setIsShow(channel);
        log.parameter("OneSDK当前渠道是：" + channel);

        userStatus = WelretiaSDK.getInstance().getApplication().getSharedPreferences("isFirstInit", Context.MODE_PRIVATE);

        // False means a first launch or an earlier refusal. Once the flag is true the dialog is
        // skipped and initZjSdk runs at once.
        if (!userStatus.getBoolean("isFirstInit", false)) {

            // Only these two channel ids get the consent dialog. Every other channel initializes
            // immediately, even on the first run.
            if ("xiaomi".equals(channel) || "vivo".equals(channel)) {

                if ("xiaomi".equals(channel)){
                    log.d("点击隐私政策");
                    WebUrl = "https://lf26-cdn-tos.draftstatic.com/obj/ies-hotsoon-draft/88888888/592c0219-89dd-40be-8cbb-141ff449da4f.html";
                    text = mActivity.getResources().getString(OneSdkUtils.getResourcesId("onesdk_dialog_message_xiaomi", "string"));
                }else if ("vivo".equals(channel)){
                    log.d("点击隐私政策");
                    WebUrl = "https://privacy.example/cbc/privacy/policy.html";
                    text = WelretiaSDK.getInstance().getApplication().getResources().getString(OneSdkUtils.getResourcesId("onesdk_dialog_message_vivo","string"));
                }

                // The dialog receives three clickable spans in this order: the channel-specific
                // privacy page, then the yhxy page, then the yszc page.
                OneSdkDialog myDialog =new OneSdkDialog(mActivity, channel);

                myDialog.setprotocolClickSpan(protocolClickSpan, protocolClickSpan_yhxy, protocolClickSpan_yszc);

                myDialog.setTitle("个人信息保护指引");
                myDialog.setMessage(text);
                myDialog.setYesOnclickListener("同意", new OneSdkDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {

                        // commit writes synchronously, so the consent flag is stored before
                        // channel initialization starts and the next launch skips the dialog.
                        SharedPreferences.Editor editor = userStatus.edit();
                        editor.putBoolean("isFirstInit", true);
                        editor.commit();

                        initZjSdk();

                        myDialog.dismiss();

                    }
                });
                myDialog.setNoOnclickListener("不同意", new OneSdkDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {

                        // Refusing stores false, so the dialog appears again on the next launch,
                        // and then the process ends.
                        SharedPreferences.Editor editor = userStatus.edit();
                        editor.putBoolean("isFirstInit", false);
                        editor.commit();

                        System.exit(0);

                        myDialog.dismiss();

                    }
                });
                myDialog.show();
            } else {
                initZjSdk();
            }

        } else {
            initZjSdk();
        }

    }
    /**
     * Opens WebActivity with the address chosen in InitOneSDK. WebActivity reads the WEB_TITLE and
     * WEB_URL extras set here.
     */
    ClickableSpan protocolClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("WEB_TITLE", "隐私保护指引");
            intent.putExtra("WEB_URL", WebUrl);
            mActivity.startActivity(intent);
        }
    };

    /**
     * The address comes from UiHelper.getString with the name yszc.txt and is looked up on each
     * tap, not when the dialog is built.
     */
    ClickableSpan protocolClickSpan_yszc = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            final String OnlineUrl_yszc = UiHelper.getString(mActivity, "yszc.txt");
            Intent intent = new Intent(mActivity,WebActivity.class);
            intent.putExtra("WEB_TITLE","隐私政策");
            intent.putExtra("WEB_URL",OnlineUrl_yszc);
            mActivity.startActivity(intent);
        }
    };
    /**
     * Same as the yszc span, but it looks up yhxy.txt and shows its own title.
     */
    ClickableSpan protocolClickSpan_yhxy = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            final String OnlineUrl_yhxy = UiHelper.getString(mActivity, "yhxy.txt");
            Intent intent = new Intent(mActivity,WebActivity.class);
            intent.putExtra("WEB_TITLE","用户协议");
            intent.putExtra("WEB_URL",OnlineUrl_yhxy);
            mActivity.startActivity(intent);
        }
    };

    // 初始化渠道
    private void initZjSdk(){

        log.parameter("initZjSdk");

        // The outcome arrives through the callback. Success carries on with setup, and failure is
        // fatal.
        ZjSdkApi.getInstance().init(mActivity, new ZjInitCallBack() {

            @Override
            public void onInitSuccess() {
                log.i("--->InitOneSDK onInitSuccess");

                // onUserAgreed is reported only after a successful init. For channels that skip
                // the dialog it is reported with no prompt in this class.
                ZjSdkApi.getInstance().onUserAgreed(mActivity);

                // The ad library's init result is only logged, and a failure there does not stop
                // the rest of the success path.
                ZjAdApi.getInstance().init(WelretiaSDK.getInstance().getApplication(), new IAdSdkInitListener() {
                    @Override
                    public void onSuccess() {
                        //初始化成功
                        log.parameter("初始化ZjAd--->onSuccess");

                    }
                    @Override
                    public void onFailed(int code, String message) {
                        //初始化失败，错误码与错误描述
                        log.parameter("初始化ZjAd--->onFailed:"+code+","+message);

                    }
                });

                // Tells WelretiaSDK the channel is ready. This happens only on success, because
                // the failure branch exits instead.
                WelretiaSDK.getInstance().onChannelInitialized();

                //注册防沉迷
                RegisterAnti();

            }

            @Override
            public void onInitFail(String message) {
                log.e("--->InitOneSDK onInitFail:" + message);
                // Init failure ends the game: a toast is shown, then exitGame runs 3000 ms later.
                // new Handler() binds to the calling thread's looper, so this callback needs a
                // thread that has one.
                Toast.makeText(mActivity,"初始化失败，请重新打开游戏，3s后将强制退出游戏",Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        exitGame(mActivity);
                    }
                }, 3000);
            }

        });

        // This call sits outside the init callback, so the lifecycle bridge is installed whatever
        // the init outcome turns out to be.
        setActivityCall();

    }

    //生命周期监听
    private void setActivityCall() {

        log.parameter("setActivityCall");

        // Most events are forwarded to the channel library with the stored mActivity. onCreate,
        // onBackPressed, onConfigurationChanged and attachBaseContext are only logged.
        WelretiaSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                OneSdkLog.d("onActivityResult");
                ZjSdkApi.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
            }

            @Override
            public void onCreate() {
                OneSdkLog.d("onCreate");
            }

            @Override
            public void onStart() {
                OneSdkLog.d("onStart");
                ZjSdkApi.getInstance().onStart(mActivity);
            }

            @Override
            public void onPause() {
                OneSdkLog.d("onPause");
                ZjSdkApi.getInstance().onPause(mActivity);
            }

            @Override
            public void onResume() {
                OneSdkLog.d("onResume");
                ZjSdkApi.getInstance().onResume(mActivity);
            }

            @Override
            public void onNewIntent(Intent intent) {
                OneSdkLog.d("onNewIntent");
                ZjSdkApi.getInstance().onNewIntent(mActivity,intent);
            }

            @Override
            public void onStop() {
                OneSdkLog.d("onStop");
                ZjSdkApi.getInstance().onStop(mActivity);
            }

            @Override
            public void onDestroy() {
                OneSdkLog.d("onDestroy");
                ZjSdkApi.getInstance().onDestroy(mActivity);
            }

            @Override
            public void onRestart() {
                OneSdkLog.d("onRestart");
                ZjSdkApi.getInstance().onRestart(mActivity);
            }

            @Override
            public void onBackPressed() {
                OneSdkLog.d("onBackPressed");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                OneSdkLog.d("onConfigurationChanged");
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                OneSdkLog.d("onRequestPermissionResult");
                ZjSdkApi.getInstance().onRequestPermissionsResult(mActivity,requestCode, permissions, grantResults);
            }

            @Override
            public void attachBaseContext(Context base) {
                OneSdkLog.d("attachBaseContext");
            }
        });
    }

    //注册防沉迷
    private void RegisterAnti(){

        log.parameter("RegisterAnti");

        // Any anti-addiction trigger from the channel ends the game, whatever its code: a toast,
        // then exitGame 3000 ms later on the calling thread's looper.
        ZjSdkApi.getInstance().registerAntiAddictionCallback(new ZjAntiAddictionCallBack() {
            @Override
            public void onTriggerAntiAddiction(String channel, int code, String msg) {
                Toast.makeText(mActivity,"系统检测到您为未成年玩家，3s后将退出游戏",Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        exitGame(mActivity);
                    }
                }, 3000);
                OneSdkLog.d("OneSDK onTriggerAntiAddiction: channel = " + channel + " code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Replaces mActivity and starts the channel login. Only a success has any effect beyond
     * logging, and failures and cancels are just logged.
     */
    public void Login(Activity activity) {

        log.parameter("Login");

        mActivity = activity;

        ZjSdkApi.getInstance().login(mActivity, new ZjLoginCallBack() {

            @Override
            public void onLoginSuccess(LoginResult result) {

                isLoginSuccess = true;

                log.i("onLoginSuccess:" + result.toString());

                // UserInfo receives openId, secret and access_token from the channel result, in
                // that order, and WelretiaSDK handles the user from here.
                WelretiaSDK.getInstance().onChannelLogin(new UserInfo(result.openId, result.secret, result.access_token));

                // The real-name check runs for every channel except the one id excluded here.
                // channel must already have been set by InitOneSDK.
                if (!channel.equals("xiaomi")){
                    RealName();
                }

                if (channel.equals("oppo")){

                }

            }

            @Override
            public void onLoginFail(int code, String message) {
                log.i("onLoginFail:code=" + code + ",error=" + message);
            }

            @Override
            public void onLoginCancel(String message) {
                log.i("onLoginCancel:" + message);
            }
        });

    }

    /**
     * Asks the channel for the verification state. Only state -1 starts the verification flow, and
     * any other value is only logged.
     */
    private void RealName(){

        log.parameter("RealName");

        ZjSdkApi.getInstance().checkRealNameVerified(mActivity, new ZjCheckRealNameCallBack() {
            @Override
            public void onState(int state) {
                log.i("checkRealNameVerified:" + state);

                if (state == -1){
                    ZjSdkApi.getInstance().doRealNameVerified(mActivity, new ZjDoRealNameCallBack() {
                        @Override
                        public void onVerifiedSuccess(int code) {
                            log.i("doRealNameVerifiedSuccess:" + code);
                            Toast.makeText(mActivity,"实名认证成功："+code,Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onVerifiedFail(int code, String message,boolean stopGame) {
                            log.i("doRealNameVerifiedFail:" + message + "code:" + code + ",stopGame:" + stopGame);
                            Toast.makeText(mActivity,"实名认证失败："+ message + "code:" + code + ",stopGame:" + stopGame ,Toast.LENGTH_SHORT).show();
                            // The game exits only when the channel sets stopGame. Otherwise play
                            // continues after the failure toast.
                            if (stopGame) {
                                exitGame(mActivity);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Passes the event name and its JSON parameters to AppLog.onEventV3 as they are.
     */
    public void Event(String eventName ,JSONObject json)
    {
        AppLog.onEventV3(eventName, json);
    }


    protected void Pay(PayParams params) {

        log.parameter("Pay");

    }

    /**
     * Uses the stored mActivity, not the activity argument. The channel picks the path:
     * onChannelExit finishes the activity and kills the process without asking, while onGameExit
     * asks the player first with the game's own dialog.
     */
    public void exitGame(Activity activity) {
        log.parameter("exitGame");
        ZjSdkApi.getInstance().exit(mActivity, new ZjExitCallBack() {
            @Override
            public void onChannelExit() {
                log.i("onChannelExit");
                mActivity.finish();
                log.i("finish");
                // Posted 100 ms later on the main looper, after finish has been requested. It then
                // sends the user to the home screen and kills the process.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(i);
                        Process.killProcess(Process.myPid());
                    }
                }, 100);
            }

            @Override
            public void onGameExit() {
                log.i("onGameExit");
                new AlertDialog.Builder(mActivity).setMessage("确认退出游戏吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(mActivity,"取消退出",Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming goes to the home screen and kills the process without
                                // finishing the activity. Cancelling only shows a toast and
                                // dismisses the dialog.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_HOME);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mActivity.startActivity(i);
                                Process.killProcess(Process.myPid());
                            }
                        }).show();
            }
        });
    }

    /**
     * Acts only when the channel library reports the leisure-channel case, and otherwise returns
     * with no effect. It is reached through OneSdkExtraUser.extMethodOne.
     */
    public void SuperJump(){

        log.d("Click SuperJump");

        if (!ZjSdkApi.getInstance().isOppoLeisureChannel()) {
            return;
        }

        ZjSdkApi.getInstance().jumpOppoLeisureSubject();

    }

}
