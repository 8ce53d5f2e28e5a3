/*
 * Resolves resource ids by name through the application held by WelretiaSDK, which the host must
 * have set first, and maps a null string to an empty one.
 */
package com.welretia.sdk.channel.onesdk.utils;

import android.content.Context;

import com.welretia.sdk.WelretiaSDK;

public class OneSdkUtils {

    /**
     * Resolves a resource name of the given type in the app's package, giving 0 if it is not
     * found.
     */
    public static int getResourcesId(String name, String type) {
        Context context = WelretiaSDK.getInstance().getApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String isNull(String s) {
        return s == null ? "" : s;
    }
}
