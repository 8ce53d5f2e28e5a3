/*
 * User adapter whose construction starts channel setup: it stores the activity and schedules
 * OneSDK.InitOneSDK on the main thread. login and exit forward to OneSDK with that activity. Only
 * those two names are reported as supported, and the other methods are empty or return false.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IUser;
import com.welretia.sdk.UserExtraData;
import com.welretia.sdk.channel.onesdk.utils.OneSdkLog;

public class OneSdkUser implements IUser {

    private static final String[] supportMethods = {
            "login",
            "exit"
    };

    /**
     * Static, so creating a later instance changes the activity that every instance uses.
     */
    private static Activity mActivity;

    public OneSdkUser(Activity activity) {
        mActivity = activity;
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSDK.getInstance().InitOneSDK(mActivity);
            }
        });
    }

    /**
     * Exact, case-sensitive match against the two names, and a null name returns false.
     */
    @Override
    public boolean isSupportMethod(String method) {
        for (String supportMethod : supportMethods) {
            if (supportMethod.equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {

    }

    @Override
    public void login() {

        OneSdkLog.d("login");
        OneSDK.getInstance().Login(mActivity);

    }

    @Override
    public void logout() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void switchLogin() {

    }


    @Override
    public void exit() {

        OneSdkLog.d("exit");

        OneSDK.getInstance().exitGame(mActivity);

    }

    @Override
    public void loginCustom(String json) {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

}
