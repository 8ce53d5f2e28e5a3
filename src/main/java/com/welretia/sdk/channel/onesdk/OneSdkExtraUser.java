/*
 * Extension hooks for WelretiaSDK's user interface. Only extMethodOne does anything, calling
 * OneSDK.SuperJump; the constructor ignores its activity and the other four methods are empty.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Activity;

import com.welretia.sdk.IExtraUser;

public class OneSdkExtraUser implements IExtraUser {

    public OneSdkExtraUser(Activity activity) {

    }

    @Override
    public void extMethodFive() {

    }

    @Override
    public void extMethodFour() {

    }

    @Override
    public void extMethodOne() {
        OneSDK.getInstance().SuperJump();
    }

    @Override
    public void extMethodThree() {

    }

    @Override
    public void extMethodTwo() {

    }

}
